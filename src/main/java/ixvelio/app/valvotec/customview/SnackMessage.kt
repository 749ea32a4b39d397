package ixvelio.app.valvotec.customview

import analytics.TrackingEvent
import android.view.ViewGroup
import android.view.animation.Animation
import snack.SnackMessageBuilder

/**
 * A message card shown over the window's decor view. The caller sets snackMessageView, rootView
 * and both animations before showing it; it then dismisses itself after [duration] ms
 * ([dismissRunnable]) or when its close button is pressed ([close]).
 */
class SnackMessage(builder: SnackMessageBuilder) {
    val icon: Int = builder.icon
    val message: String = builder.message
    val color: Int = builder.type.colorRes
    val duration: Long = builder.size.durationMs
    val launchEvent: TrackingEvent? = builder.launchEvent
    val autoDismissEvent: TrackingEvent? = builder.autoDismissEvent
    val tapCloseEvent: TrackingEvent? = builder.tapCloseEvent

    lateinit var snackMessageView: SnackMessageView
    lateinit var rootView: ViewGroup
    lateinit var openAnimation: Animation
    lateinit var closeAnimation: Animation

    val dismissRunnable = Runnable { dismiss(autoDismissEvent) }

    /** The close button: dismisses at once and logs the tap. */
    fun close() = dismiss(tapCloseEvent)

    private fun dismiss(event: TrackingEvent?) {
        // A manual close cancels the pending timed dismissal, so the card leaves only once.
        rootView.removeCallbacks(dismissRunnable)
        event?.log()
        closeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                rootView.removeView(snackMessageView)
            }
        })
        snackMessageView.startAnimation(closeAnimation)
    }
}
