package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * View binding of home_template_item_view (a template tile of the home rows).
 */
class HomeTemplateItemBinding(
    val root: ConstraintLayout,
    val iconPro: TextView,
    val previewWithThumbnail: CardView,
    val progress: ShimmerFrameLayout,
    val title: TextView,
    val viewThumbnail: ImageView,
)
