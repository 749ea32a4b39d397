/*
 * Builds a coroutine body that resolves the optional string resource, passes it to the host
 * ResultActivity, then swaps the loading view for the content.
 */
package app.removebg.editor

import android.view.View
import app.valvotec.backgroundgeneration.ResultActivity
import kotlinx.coroutines.CoroutineScope
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import loading.showLoading

/**
 * Shows the given message on the host activity, then shows the content view and hides the loading view.
 */
fun ShowMessageContinuation(
    messageRes: Int?,
    fragment: RemoveBackgroundMainEditorFragment,
): suspend CoroutineScope.() -> Unit = {
    var message: String? = null
    if (messageRes != null) {
        message = fragment.getString(messageRes)
    }

    if (message == null) {
        // A null resource still sends an empty message.
        message = ""
    }

    val activity: ResultActivity? = fragment.activity as? ResultActivity
    if (activity != null) {
        // Other hosts get no message, yet the view swap below still runs.
        showLoading(activity, message)
    }

    fragment.binding!!.contentGroup.visibility = View.VISIBLE
    fragment.binding!!.loadingView.visibility = View.GONE
}
