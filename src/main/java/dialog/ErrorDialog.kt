package dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import base.BaseScreen
import ixvelio.app.valvotec.R
import ui.showMessageDialog

/**
 * Shows [message] in the app's common dialog with the generic error title; without a message the
 * generic error text is shown. Does nothing when the screen has no activity.
 */
fun BaseScreen.showErrorDialog(message: String?) {
    val activity = (this as? FragmentActivity) ?: (this as? Fragment)?.activity ?: return
    showMessageDialog(
        activity,
        getString(R.string.popup_error_unknown_title),
        message ?: getString(R.string.popup_error_unknown_body),
        null,
        null,
    )
}
