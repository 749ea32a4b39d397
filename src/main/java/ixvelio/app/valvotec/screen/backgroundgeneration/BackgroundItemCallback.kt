/*
 * Lets one function object serve a BackgroundItemView either as its click handler or as its
 * thumbnail loader, chosen once by the kind given at construction.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import android.net.Uri
import android.view.View
import coil.load
import ixvelio.app.valvotec.R

// Kind 0 forwards a click to the item view's listener; any other kind loads a thumbnail uri
class BackgroundItemCallback(val itemView: BackgroundItemView, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast throws if a kind-0 callback receives anything other than a View.
                val v = p1 as View
                itemView.clickListener?.onClick(v)
            }
            else -> {
                val uri = p1 as Uri
                val imageView = itemView.binding.viewThumbnail
                imageView.load(uri) {
                    // A failed load shows the placeholder drawable in the thumbnail.
                    error(R.drawable.ic_image_place_holder)
                }
            }
        }
        return Unit
    }
}
