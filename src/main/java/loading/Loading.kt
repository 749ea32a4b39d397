package loading

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.premium.tier.LoadingDialog
import java.util.WeakHashMap

/** The loading dialog each activity shows, if any. */
private val dialogs = WeakHashMap<FragmentActivity, LoadingDialog>()

/**
 * Shows a non-cancelable LoadingDialog (spinner, and [message] when not empty) over [activity],
 * replacing the one it already shows.
 */
fun showLoading(activity: FragmentActivity, message: String) {
    if (activity.isFinishing) return
    activity.hideLoading()
    dialogs[activity] = LoadingDialog().apply {
        arguments = bundleOf("dialog_title" to message, "cancelable" to false)
        show(activity.supportFragmentManager, null)
    }
}

/** Closes the loading dialog of this activity, if one shows. */
fun FragmentActivity.hideLoading() {
    dialogs.remove(this)?.dismissAllowingStateLoss()
}
