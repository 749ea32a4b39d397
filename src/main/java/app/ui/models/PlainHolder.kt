/*
 * Holder with an empty bindView, for layouts whose views need no references kept.
 */
package app.ui.models

import android.view.View
import com.airbnb.epoxy.EpoxyHolder

class PlainHolder : EpoxyHolder() {
    override fun bindView(itemView: View) {

    }
}
