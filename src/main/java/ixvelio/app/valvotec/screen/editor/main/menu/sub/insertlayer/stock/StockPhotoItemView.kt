/*
 * A ConstraintLayout row that inflates stock_photo_item_view into itself. StockPhotoItemViewModel_
 * fills its item and clickListener and then sets the title and image held by its binding.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.StockPhotoItemBinding
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem

class StockPhotoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val binding: StockPhotoItemBinding

    init {
        LayoutInflater.from(context).inflate(
            R.layout.stock_photo_item_view,
            this
        )
        // bind finds the child views because the layout was just inflated with this view as its
        // parent.
        binding = StockPhotoItemBinding.bind(this)
    }

    /**
     * This must be set before handlePostBind reads it, or access throws.
     */
    lateinit var item: StockPhotoItem

    var clickListener: View.OnClickListener? = null
}
