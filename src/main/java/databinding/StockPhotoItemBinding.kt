/*
 * Binds an already inflated stock cell to its image and title views, so callers can fill them
 * without repeated lookups.
 */
package databinding

import android.view.View
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.valvotec.R

/** View binding of the stock item cells (stock_photo_item_view, stock_collection_item_view): image, tv_title. */
class StockPhotoItemBinding(val root: View, val image: ShapeableImageView, val title: TextView) {
    companion object {
        @JvmStatic
        fun bind(view: View): StockPhotoItemBinding {
            // Each lookup is nullable and checked, so a layout lacking image or tv_title throws
            // NullPointerException naming that id before any holder is built.
            val image = view.findViewById<ShapeableImageView?>(R.id.image)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.image))
            val title = view.findViewById<TextView?>(R.id.tv_title)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_title))
            return StockPhotoItemBinding(view, image, title)
        }
    }
}
