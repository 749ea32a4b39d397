/*
 * Holder that keeps the item view itself as root, as the click target.
 */
package app.ui.models

import android.view.View
import com.airbnb.epoxy.EpoxyHolder

class CameraHolder : EpoxyHolder() {
    lateinit var root: View

    override fun bindView(itemView: View) {
        root = itemView
    }
}
