package databinding

import android.view.View
import androidx.cardview.widget.CardView
import com.google.android.material.imageview.ShapeableImageView

/** View binding of R.layout.snap_edit_color_item_view (inflated into a ColorItemView card). */
class ColorItemViewBinding(
    val root: CardView,
    val imageView: ShapeableImageView,
    val selectedBg1: View,
    val selectedBg2: View,
)
