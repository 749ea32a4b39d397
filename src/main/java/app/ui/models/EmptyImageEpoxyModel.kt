/*
 * Epoxy model for the empty-image cell. bind attaches the click listener only to the vAddPhoto
 * layout, not to the whole item view.
 */
package app.ui.models

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ixvelio.app.valvotec.R

@EpoxyModelClass(layout = R.layout.view_empty_image_layout)
abstract class EmptyImageEpoxyModel : EpoxyModelWithHolder<EmptyImageHolder>() {

    /**
     * Not hashed, so swapping listeners alone does not count as a model change.
     */
    @EpoxyAttribute(hash = false)
    var clickListener: View.OnClickListener? = null

    override fun bind(holder: EmptyImageHolder) {

        holder.ibAddPhoto.setOnClickListener(clickListener)

    }
}
