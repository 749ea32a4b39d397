package base

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import ixvelio.app.valvotec.R
import lifecycleflow.collectWithLifecycle
import uistate.ErrorEvent

/**
 * Base of the app's fragments: builds the views, then observes the screen's view model; an error
 * event that the screen does not handle itself is shown as a short message.
 */
abstract class BaseFragment : Fragment() {

    abstract val baseViewModel: BaseViewModel

    open fun setupViews() {}

    open fun observeUiState() {
        collectWithLifecycle(baseViewModel.eventFlow, viewLifecycleOwner) { onErrorState(it) }
    }

    open fun onErrorState(errorState: ErrorEvent) {
        Toast.makeText(requireContext(), R.string.popup_error_unknown_body, Toast.LENGTH_SHORT).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeUiState()
    }
}
