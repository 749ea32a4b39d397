package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.premium.tier.CommonDialog
import errors.EditorState
import errors.NetworkErrorState
import errors.ServerErrorState
import ixvelio.app.valvotec.R
import kotlinx.coroutines.launch
import removebg.RemovalErrorState
import uistate.NetworkError

/**
 * Base of a screen that runs one job of its [viewModel] and shows its errors in a dialog: Retry
 * calls [handleError], Close calls [handleCloseError].
 */
abstract class ErrorDialogActivity : AppCompatActivity() {

    abstract val viewModel: BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API errors reported through the view model's events: no connection, or the server's.
        lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                showError(if (event is NetworkError) NetworkErrorState else ServerErrorState)
            }
        }
    }

    fun showError(error: EditorState) {
        if (isFinishing || supportFragmentManager.isStateSaved) return
        val activity = this
        CommonDialog().apply {
            title = activity.getString(R.string.media_error_title)
            message = activity.getString(
                when (error) {
                    is NetworkErrorState -> R.string.media_error_network
                    is RemovalErrorState -> R.string.media_error_removal
                    else -> R.string.media_error_server
                }
            )
            positiveButtonText = activity.getString(R.string.media_retry)
            onPositive = { handleError(error) }
            onNegative = { handleCloseError(error) }
        }.show(supportFragmentManager, "error")
    }

    /** Retry chosen for [error]; screens retry what they can, anything else closes. */
    open fun handleError(error: EditorState) {
        handleCloseError(error)
    }

    /** Close chosen for [error]. */
    open fun handleCloseError(error: EditorState) {
        finish()
    }
}
