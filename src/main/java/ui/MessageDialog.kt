package ui

import androidx.fragment.app.FragmentActivity
import app.premium.tier.CommonDialog

/**
 * Shows a message in the app's common dialog: [onConfirm] runs on OK; with [onCancel] a second
 * button is shown that runs it.
 */
fun showMessageDialog(
    activity: FragmentActivity,
    title: String,
    message: CharSequence,
    onConfirm: (() -> Unit)?,
    onCancel: (() -> Unit)?,
) {
    if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
    val dialog = CommonDialog()
    dialog.title = title
    dialog.message = message
    dialog.onPositive = onConfirm
    dialog.onNegative = onCancel
    dialog.show(activity.supportFragmentManager, null)
}
