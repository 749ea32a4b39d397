package app.binding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton

/**
 * View binding of dialog_common.
 */
class DialogCommonBinding(
    val root: FrameLayout,
    val ivIcon: ImageView,
    val tvContent: TextView,
    val tvTitle: TextView,
    val vPrimary: AppCompatButton,
    val vSecondary: AppCompatButton,
)
