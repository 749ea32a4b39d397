package util

import android.view.View
import android.view.ViewTreeObserver

/**
 * Runs [block] with [view] once, as soon as the view has been laid out with a size, then stops
 * listening.
 */
class AfterMeasuredListener(
    private val view: View,
    private val block: (Any?) -> Any?,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (view.width > 0 && view.height > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            block(view)
        }
    }
}
