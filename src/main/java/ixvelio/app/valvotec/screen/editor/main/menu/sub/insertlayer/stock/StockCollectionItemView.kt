/*
 * Inflates the collection cell layout into this ConstraintLayout and wraps its image and title
 * children in a binding that the Epoxy model fills in. Construction fails at once with a
 * NullPointerException naming the first absent child, so a layout edit that drops or renames one
 * of these views shows up when the first cell is built.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import databinding.StockPhotoItemBinding
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.editor.stock.StockCollectionItem
import w9.ViewLookup

class StockCollectionItemView(
  context: Context,
  attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

  val binding: StockPhotoItemBinding

  /**
   * Must be assigned before it is read, which the model's bind does; as a lateinit it throws if
   * read first.
   */
  lateinit var item: StockCollectionItem

  var clickListener: View.OnClickListener? = null

  init {
    LayoutInflater.from(context).inflate(
      R.layout.stock_collection_item_view,
      this
    )

    // Remembers which child was being looked up so a missing one can be reported
    var missingId = R.id.image
    val image = ViewLookup.findChildView(R.id.image, this) as ShapeableImageView?
    var title: TextView? = null
    if (image != null) {
      missingId = R.id.tv_title
      title = ViewLookup.findChildView(R.id.tv_title, this) as TextView?
    }
    if (image == null || title == null) {
      val resourceName = resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    binding = StockPhotoItemBinding(this, image, title)
  }
}
