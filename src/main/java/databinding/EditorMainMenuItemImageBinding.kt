package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * View binding of home_template_empty_item_view (the white/blank canvas tile).
 */
class EditorMainMenuItemImageBinding(
    val root: ConstraintLayout,
    val container: ConstraintLayout,
    val previewContainer: FrameLayout,
    val title: TextView,
    val imageView: ImageView,
)
