package app.codec

import android.app.Activity
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.SnackMessage

// Kind 18 of DispatchLambda, which stays out of the build (see README); this is the copy the app runs.
class SnackMessagePositioner(val receiver: Any?, val capture: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val view = p1 as ViewGroup
        val snackMessage = receiver as SnackMessage
        val messageView: View = snackMessage.snackMessageView
        val activity = capture as Activity
        val params =
            messageView.layoutParams as? ViewGroup.MarginLayoutParams
        params?.let {
            val spaceSmall = messageView.context.resources.getDimensionPixelSize(R.dimen.space_small)
            val statusBarMargin =
                messageView.context.resources.getDimensionPixelSize(R.dimen.snack_message_margin_status_bar)
            val frame = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(frame)
            // The visible frame's top is taken as the status bar height. When it is 0 or
            // less, the system dimension is used instead.
            var statusBarHeight = frame.top
            if (statusBarHeight <= 0) {
                val resources: Resources = activity.resources
                // getIdentifier returns 0 when the system resource is absent, and then the
                // app's own status_bar_height dimension is used.
                val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
                statusBarHeight =
                    resources.getDimensionPixelSize(if (resId <= 0) R.dimen.status_bar_height else resId)
            }
            it.setMargins(
                spaceSmall,
                statusBarMargin + statusBarHeight,
                messageView.context.resources.getDimensionPixelSize(R.dimen.space_small),
                messageView.context.resources.getDimensionPixelSize(R.dimen.space_small),
            )
        }
        messageView.layoutParams = params
        snackMessage.snackMessageView.startAnimation(snackMessage.openAnimation)
        // Auto-dismiss is scheduled only after the message has been laid out and
        // positioned, so the duration counts from when it becomes visible. postDelayed
        // takes milliseconds.
        view.postDelayed(snackMessage.dismissRunnable, snackMessage.duration)
        return Unit
    }
}
