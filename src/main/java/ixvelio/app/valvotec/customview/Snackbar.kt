/*
 * Holds one snackbar's settings, copied from the builder at construction, plus the view, container
 * and animations, which must all be assigned before dismiss is called.
 */
package ixvelio.app.valvotec.customview

import android.view.ViewGroup
import android.view.animation.Animation
import action.SnackAction
import builder.SnackBarBuilder

class Snackbar(builder: SnackBarBuilder) {

    val message: String = builder.message
    val iconResId: Int = builder.iconResId
    val type: Int = builder.type.value
    val durationMs: Long = builder.duration.millis
    val primaryAction: SnackAction? = builder.primaryAction
    val secondaryAction: SnackAction? = builder.secondaryAction
    val tertiaryAction: SnackAction? = builder.tertiaryAction

    lateinit var snackMessageView: SnackMessageView
    lateinit var rootView: ViewGroup
    lateinit var enterAnimation: Animation
    lateinit var exitAnimation: Animation

    val dismissTask = Runnable { dismiss() }

    /**
     * Cancels any copy of dismissTask still queued on rootView, then plays the exit animation.
     * SnackbarExitListener detaches the view once the animation ends.
     */
    fun dismiss() {
        rootView.removeCallbacks(dismissTask)
        exitAnimation.setAnimationListener(SnackbarExitListener(this))
        snackMessageView.startAnimation(exitAnimation)
    }
}
