package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.imageview.ShapeableImageView

/**
 * View binding of recent_template_item_view (a project tile). The item model's names point at the
 * same views: select = the checkbox (select mode), unSelect = the more icon (outside select mode),
 * thumbnail = view_thumbnail, container = the preview card.
 */
class RecentTemplateItemBinding(
    val root: ConstraintLayout,
    val checkbox: View,
    val ivMore: ShapeableImageView,
    val previewWithThumbnail: CardView,
    val progress: ShimmerFrameLayout,
    val title: TextView,
    val viewThumbnail: ImageView,
) {
    val select get() = checkbox
    val unSelect get() = ivMore
    val thumbnail get() = viewThumbnail
    val container get() = previewWithThumbnail
}
