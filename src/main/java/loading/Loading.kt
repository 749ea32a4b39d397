package loading

import android.app.Dialog
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import java.util.WeakHashMap

/** The loading dialog each activity shows, if any. */
private val dialogs = WeakHashMap<FragmentActivity, Dialog>()

/**
 * Shows a non-cancelable loading dialog (spinner, and [message] when not empty) over [activity],
 * replacing the one it already shows.
 */
fun showLoading(activity: FragmentActivity, message: String) {
    if (activity.isFinishing) return
    activity.hideLoading()
    val padding = (24 * activity.resources.displayMetrics.density).toInt()
    val content = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setPadding(padding, padding, padding, padding)
        addView(ProgressBar(activity))
        if (message.isNotEmpty()) addView(TextView(activity).apply { text = message; gravity = Gravity.CENTER })
    }
    dialogs[activity] = Dialog(activity).apply {
        setContentView(content)
        setCancelable(false)
        show()
    }
}

/** Closes the loading dialog of this activity, if one shows. */
fun FragmentActivity.hideLoading() {
    dialogs.remove(this)?.dismiss()
}
