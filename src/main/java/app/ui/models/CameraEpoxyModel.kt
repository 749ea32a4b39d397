/*
 * Epoxy model for the camera tile, which carries no data. bind only attaches the click listener to
 * the holder's root view.
 */
package app.ui.models

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ixvelio.app.valvotec.R

@EpoxyModelClass(layout = R.layout.view_camera)
abstract class CameraEpoxyModel : EpoxyModelWithHolder<CameraHolder>() {

    /**
     * Not hashed, so changing only the listener is not seen as a model change.
     */
    @EpoxyAttribute(hash = false)
    var clickListener: View.OnClickListener? = null

    override fun bind(holder: CameraHolder) {
        holder.root.setOnClickListener(clickListener)
    }
}
