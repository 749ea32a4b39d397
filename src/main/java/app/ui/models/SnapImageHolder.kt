/*
 * Holder that looks up ivImage once, when the item view is bound, and keeps it for the model's
 * bind to load into.
 */
package app.ui.models

import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyHolder
import ixvelio.app.valvotec.R

class SnapImageHolder : EpoxyHolder() {
    lateinit var image: ImageView
    override fun bindView(itemView: View) {
        image = itemView.findViewById(R.id.ivImage)
    }
}
