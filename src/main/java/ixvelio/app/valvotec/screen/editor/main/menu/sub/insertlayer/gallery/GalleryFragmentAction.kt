/*
 * Callback whose index picks one of three gallery reactions: applying a picker state, handling a
 * permission result, or opening the app's system settings page. The type of data depends on index,
 * an ImagePickerUiModel for the state and a Boolean for the permission, and a mismatch throws on
 * the cast.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.screen.picker.ImagePickerUiModel

class GalleryFragmentAction(private val index: Int, private val fragment: GalleryFragment) :
    Function1<Any?, Unit> {
    override fun invoke(data: Any?): Unit {
        when (index) {

            PICKER_ON_AUTHORIZED_STATE -> {
                val model = data as ImagePickerUiModel
                fragment.galleryCategoryController.albums = model.allAlbums
                val selectedAlbum = model.selectedAlbum
                // Each assignment goes through RebuildOnChangeProperty, so the album chips rebuild
                // with the new list and highlight.
                fragment.galleryCategoryController.selectedItem = selectedAlbum
                if (selectedAlbum != null) {
                    val job = fragment.loadJob
                    if (job != null && job.isActive) {
                        fragment.loadJob?.cancel()
                    }
                    // Collection runs in the fragment's lifecycle scope, so it stops when that
                    // scope is cancelled.
                    fragment.loadJob = fragment.lifecycleScope.launch {
                        CollectSelectedAlbumCoroutine(fragment, selectedAlbum).invoke(this)
                    }
                }
            }

            PICKER_ON_PERMISSION_STATE -> {
                val isAuthorized = data as Boolean
                // A false result changes nothing, leaving the permission layout shown.
                if (isAuthorized) {
                    fragment.binding.llPermission.visibility = View.GONE
                    fragment.imagePickerViewModel().loadAlbums()
                }
            }

            else -> {
                // Opens the system settings page of this app
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                fragment.startActivity(intent)
            }
        }
    }
    companion object {
        const val PICKER_ON_AUTHORIZED_STATE = 0
        const val PICKER_ON_PERMISSION_STATE = 1
    }
}
