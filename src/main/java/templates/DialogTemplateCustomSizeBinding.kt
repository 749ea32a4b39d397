package templates

import android.view.View

/**
 * View binding of dialog_template_custom_size (written by hand: no Android build generates it).
 */
class DialogTemplateCustomSizeBinding(
    val root: View,
    val hEdt: View,
    val subTitle: View,
    val tvApply: View,
    val tvCancel: View,
    val wEdt: View,
)
