/*
 * Handles two results for BackgroundGenerationActivity: the premium screen's activity result, and
 * a fragment result bundle carrying an AspectRatio. Each one starts its follow-up work in the
 * activity's view model scope.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import prefs.isPremiumUser
import ixvelio.app.valvotec.data.template.AspectRatio

class ResizeResultListener(activity: BackgroundGenerationActivity) : ActivityResultCallback<ActivityResult>, FragmentResultListener {

    val activity: BackgroundGenerationActivity = activity

    override fun onActivityResult(result: ActivityResult) {
        // The premium check runs to completion before the method continues, and templates are
        // reloaded only when it returns true.
        if (runBlocking { isPremiumUser() }) {
            val model = activity.viewModel
            model.viewModelScope.launch {
                model.loadTemplates()
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A bundle without an AspectRatio under "data" is ignored; otherwise the ratio is stored
        // first, so the remaining templates are generated with it.
        val data = result.getParcelable<AspectRatio>("data") ?: return
        val model = activity.viewModel
        model.aspectRatio = data
        model.viewModelScope.launch {
            model.generateRemainingTemplates()
        }
    }
}
