/*
 * Sets a layout's height from an integer ValueAnimator on every frame and runs onFinished when a
 * frame lands exactly on targetHeight.
 */
package app.editor.menu

import android.animation.ValueAnimator
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuLayout

class AnimationHeightUpdater(
    val layout: EditorMenuLayout,
    val targetHeight: Int,
    val onFinished: () -> Unit,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val h = animator.animatedValue as Int
        val params = layout.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        params.height = h
        // Reassigning the params requests a new layout, which applies the height; changing the
        // object alone would not.
        layout.layoutParams = params
        if (h == targetHeight) {
            onFinished()
        }
    }
}
