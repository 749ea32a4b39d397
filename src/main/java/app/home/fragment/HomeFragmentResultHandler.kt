/*
 * Receives HomeFragment's activity results through onActivityResult and a fragment result through
 * onFragmentResult, with kind choosing how onActivityResult treats the ActivityResult. Kind 1 takes a picked image Uri and starts
 * RemovingBackgroundActivity through cameraLauncher. Kind 2 reads the RemovingImageData
 * that comes back, then either passes it to onPickPhotoSuccess or stores it in the ViewModel and
 * navigates to the home template screen. onPickPhotoSuccess is shared across both results and is
 * cleared once the flow ends.
 */
package app.home.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import kotlinx.coroutines.flow.update
import androidx.navigation.NavController
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.home.home.HomeFragment
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingBackgroundActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

/**
 * Activity and fragment result callbacks of [HomeFragment]; [kind] selects which one this instance is.
 */
class HomeFragmentResultHandler(private val fragment: HomeFragment, private val kind: Int) :
    ActivityResultCallback<ActivityResult>, FragmentResultListener {
    override fun onActivityResult(value: ActivityResult) {
        // Every kind receives an ActivityResult.
        val result = value as ActivityResult
        when (kind) {
            1 -> {
                // A picked image is sent on to background removal; otherwise the pending callback is dropped.
                val uri = result.data?.data
                if (uri != null) {
                    val intent = Intent(fragment.requireContext(), RemovingBackgroundActivity::class.java)
                    intent.data = uri
                    fragment.cameraLauncher.launch(intent)
                    return
                }
                fragment.onPickPhotoSuccess = null
            }

            2 -> {
                // With no "data" extra nothing happens, and onPickPhotoSuccess stays set.
                val data = result.data?.getParcelableExtra<RemovingImageData>("data")
                if (data != null) {
                    val pendingCallback = fragment.onPickPhotoSuccess
                    if (pendingCallback != null) {
                        pendingCallback.invoke(data)
                    } else {
                        // With no waiting callback, the data is stored in removingImageDataState
                        // before navigating, so it is already in the ViewModel when the template
                        // screen opens.
                        fragment.baseViewModel.removingImageDataState.update { data }
                        (fragment.navigator.value as NavController).navigate(R.id.action_homeFragment_to_homeTemplate, null)
                    }
                    fragment.onPickPhotoSuccess = null
                }
            }

            else -> if (result.resultCode == Activity.RESULT_OK) {
                fragment.baseViewModel
            }
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A missing or false "data" key defaults to false and does nothing; requestKey is never
        // checked.
        if (result.getBoolean("data", false)) {
            HomeFragment.openPicker(fragment)
        }
    }
}
