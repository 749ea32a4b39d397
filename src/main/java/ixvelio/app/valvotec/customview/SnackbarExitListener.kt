/*
 * Finishes a snackbar dismissal: when the exit animation ends, the message view is removed from
 * its root container.
 */
package ixvelio.app.valvotec.customview

import android.view.animation.Animation

class SnackbarExitListener(private val snackbar: Snackbar) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        snackbar.rootView.removeView(snackbar.snackMessageView)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
