package editorbase

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import base.BaseViewModel
import errors.EditorState
import errors.NetworkErrorState
import errors.ServerErrorState
import ixvelio.app.valvotec.R
import kotlinx.coroutines.launch
import uistate.NetworkError

/**
 * Base of the editor screens: the screen's [viewModel] reports errors through its event flow,
 * and each one reaches [handleError] as an [EditorState].
 */
abstract class BaseEditorActivity : BaseActivity() {

    abstract val viewModel: BaseViewModel

    override fun getBaseViewModel(): BaseViewModel = viewModel

    /** By default the error is shown as a short message; screens handle the ones they can recover from. */
    open fun handleError(errorState: EditorState) {
        val message = if (errorState is NetworkErrorState) R.string.editor1_error_network else R.string.editor1_error
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                handleError(if (event is NetworkError) NetworkErrorState else ServerErrorState)
            }
        }
    }
}
