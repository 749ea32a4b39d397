package backgroundgeneration

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import base.BaseFragment

/**
 * The app's base fragment (base.BaseFragment) with two hooks: observeViewModel runs after the base
 * state observers, and handleBackPress gets the back presses while the view exists (by default
 * passing them on to the activity).
 */
abstract class BackgroundGenerationFragment : BaseFragment() {

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = handleBackPress()
    }

    open fun observeViewModel() {}

    override fun observeUiState() {
        super.observeUiState()
        observeViewModel()
    }

    open fun handleBackPress() {
        // Disabled for this one press so the activity (or the next callback) handles it.
        backCallback.isEnabled = false
        requireActivity().onBackPressedDispatcher.onBackPressed()
        backCallback.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    }
}
