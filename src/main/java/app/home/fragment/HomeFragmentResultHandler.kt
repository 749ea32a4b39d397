/*
 * Receives HomeFragment's activity results through c and a fragment result through f, with kind
 * choosing how c treats the ActivityResult. Kind 1 takes a picked image Uri and starts
 * RemovingBackgroundActivity through removeBackgroundLauncher. Kind 2 reads the RemovingImageData
 * that comes back, then either passes it to pendingImageCallback or stores it in the ViewModel and
 * navigates to the home template screen. pendingImageCallback is shared across both results and is
 * cleared once the flow ends.
 */
package app.home.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.fragment.app.m1_2
import g.a_2
import kotlinx.coroutines.flow.update
import l5.f0_2
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.home.home.HomeFragment
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingBackgroundActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

/**
 * Activity and fragment result callbacks of [HomeFragment]; [kind] selects which one this instance is.
 */
class HomeFragmentResultHandler(private val fragment: HomeFragment, private val kind: Int) :
    a_2, m1_2 {
    override fun c(value: Any?) {
        // The cast applies to every kind, so c expects an ActivityResult whatever kind is set.
        val result = value as ActivityResult
        when (kind) {
            1 -> {
                // A picked image is sent on to background removal; otherwise the pending callback is dropped.
                val uri = result.data?.data
                if (uri != null) {
                    val intent = Intent(fragment.requireContext(), RemovingBackgroundActivity::class.java)
                    intent.data = uri
                    fragment.removeBackgroundLauncher.launch(intent)
                    return
                }
                fragment.pendingImageCallback = null
            }

            2 -> {
                // With no "data" extra nothing happens, and pendingImageCallback stays set.
                val data = result.data?.getParcelableExtra<RemovingImageData>("data")
                if (data != null) {
                    val pendingCallback = fragment.pendingImageCallback
                    if (pendingCallback != null) {
                        pendingCallback.invoke(data)
                    } else {
                        // With no waiting callback, the data is stored in removingImageDataState
                        // before navigating, so it is already in the ViewModel when the template
                        // screen opens.
                        fragment.getBaseViewModel().removingImageDataState.update { data }
                        (fragment.navigator.value as f0_2).k(R.id.action_homeFragment_to_homeTemplate, null)
                    }
                    fragment.pendingImageCallback = null
                }
            }

            else -> if (result.resultCode == Activity.RESULT_OK) {
                fragment.getBaseViewModel()
            }
        }
    }

    override fun f(result: Bundle, requestKey: String) {
        // A missing or false "data" key defaults to false and does nothing; requestKey is never
        // checked.
        if (result.getBoolean("data", false)) {
            HomeFragment.openPicker(fragment)
        }
    }
}
