/*
 * Runs background removal on the image URI from the launching intent and sends back a
 * RemovingImageData result. onCreate sets up the view, connects the close button and the result
 * and error flows of RemoveBackgroundViewModel, starts the removal, and then sends a screen event.
 * The overridden handleError either retries the removal or passes the error to the base class.
 * handleCloseError decides what opens after the error is dismissed. onRemovingFinished ends the
 * screen with the result.
 */
package ixvelio.app.valvotec.screen.removebg.dialog

import android.content.Intent
import android.os.Bundle
import base.ErrorDialogActivity
import base.BaseViewModel
import com.facebook.appevents.n_2
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.mapping.StatusBars
import databinding.ConstraintLayoutParams
import errors.EditorState
import errors.NetworkErrorState
import errors.ServerErrorState
import events.ScreenEvents
import extensions.observeFlow
import app.helpers.MainIntents
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import removebg.RemovalErrorState
import removebg.processing.ResultHandler
import app.ads2.ConsentFlow
import removebg.RemoveBackgroundViewModel
import ixvelio.app.valvotec.data.AppPreferences
import tracking.EventTracker

class RemovingBackgroundActivity : ErrorDialogActivity() {
    companion object {
        /**
         * Read in startRemoval with a default of false when it is absent, and passed to the view
         * model on every run, retries included.
         */
        const val EXTRA_FROM_EDITOR = "FROM_EDITOR"
    }

    val binding by lazy(LazyThreadSafetyMode.NONE) { ConstraintLayoutParams.inflate(layoutInflater) }
    val lazyHolder: Lazy<ConsentFlow> = inject()
    private val removeBackgroundViewModel: RemoveBackgroundViewModel by viewModel()

    private val tracker = EventTracker
    private val preferences: AppPreferences by inject()

    /**
     * Gives the base activity the removal view model itself, not a separate instance.
     */
    override val viewModel: BaseViewModel
        get() = removeBackgroundViewModel

    // Retry for errors that can be recovered by running the removal again
    override fun handleError(error: EditorState) {
        // Network, server and removal failures are retried. Each retry logs an event with an empty
        // bundle and re-reads the same intent URI. Every other error state goes to the base
        // handling.
        when (error) {
            is NetworkErrorState,
            is ServerErrorState,
            is RemovalErrorState -> {

                // firebase event here
                val bundle = Bundle()
                Firebase.analytics.logEvent("REMOVE_BACKGROUND_CLICK_RETRY", bundle)

                startRemoval()
            }

            else -> {
                super.handleError(error)
            }
        }
    }

    /**
     * Only a removal failure opens the main screen first, but every dismissed error finishes this
     * screen.
     */
    override fun handleCloseError(error: EditorState) {
        if (error is RemovalErrorState) {
            startActivity(MainIntents.createMainActivityIntent(this, true))
        }

        finish()
    }

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        setContentView(binding.root)
        StatusBars.makeStatusBarTransparent(this)
        n_2.setOnSingleClickListener(binding.closeButton) { ResultHandler(0, this)(it) }
        // Null values are skipped; a result goes on after the interstitial, if one is shown.
        observeFlow(removeBackgroundViewModel.resultFlow, this) { ResultHandler(2, this)(it) }
        observeFlow(removeBackgroundViewModel.errorFlow, this) { error ->
            if (error != null) {
                showError(error)
            }
        }
        // This runs once the observers are attached. handleError calls it again on each retry.
        startRemoval()

        // The screen event is sent after removal has been started.
        ScreenEvents.forTracker(tracker).send()
    }

    /** The result is returned under the extra key "data", which the callers read, and the screen finishes. */
    fun onRemovingFinished(data: RemovingImageData) {
        setResult(RESULT_OK, Intent().putExtra("data", data))
        finish()
    }

    private fun startRemoval() {
        val uri = intent.data
        // With no data URI there is nothing to process, so the screen finishes without setting a
        // result, which gives the caller a cancelled result.
        if (uri != null) {
            removeBackgroundViewModel.start(
                uri,
                intent.getBooleanExtra(
                    EXTRA_FROM_EDITOR,
                    false
                )
            )
        } else finish()
    }
}
