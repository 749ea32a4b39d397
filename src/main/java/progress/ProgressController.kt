package progress

import android.view.View

/** Shows and hides a progress view. */
class ProgressController(private val progressView: View) {
    fun show() {
        progressView.visibility = View.VISIBLE
    }

    fun hide() {
        progressView.visibility = View.GONE
    }
}
