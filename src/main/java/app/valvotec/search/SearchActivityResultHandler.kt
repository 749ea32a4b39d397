/*
 * Handles two activity results that share the fragment's template field. Kind 0 forwards the Uri
 * of a returned intent to RemovingBackgroundActivity through secondaryResultLauncher, or clears
 * template when no Uri comes back. Any other kind merges the returned RemovingImageData into the
 * stored template through exportMetaData.
 */
package app.valvotec.search

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import editing.exportMetaData
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingBackgroundActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import ixvelio.app.valvotec.screen.search.SearchFragment

class SearchActivityResultHandler(val fragment: SearchFragment, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(value: ActivityResult) {
        when (this.kind) {
            0 -> {
                val result = (value as ActivityResult).data
                result?.data?.let {
                    fragment.secondaryResultLauncher.launch(Intent(fragment.requireContext(),
                        RemovingBackgroundActivity::class.java).apply {
                        data = it
                    })
                    return
                }
                fragment.template = null
            }
            else -> {
                // A null intent or a missing data extra returns early and leaves template set.
                val intent = (value as ActivityResult).data ?: return
                intent.getParcelableExtra<RemovingImageData>("data")?.let { data ->
                    fragment.template?.let { template ->
                        val list = exportMetaData(data, template)
                        fragment.updateTemplate(fragment.template!!.copy(replaceMap = list))
                    }
                    fragment.template = null
                }
            }
        }
    }
}
