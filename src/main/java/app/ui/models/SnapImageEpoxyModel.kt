/*
 * Epoxy model for one image cell. bind queues an asynchronous Coil load of imageUri into the
 * holder's image view and routes clicks on that view to clickListener.
 */
package app.ui.models

import android.net.Uri
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.facebook.appevents.n_2
import ixvelio.app.valvotec.R

@EpoxyModelClass(layout = R.layout.view_snap_image_view)
abstract class SnapImageEpoxyModel : EpoxyModelWithHolder<SnapImageHolder>() {

    @EpoxyAttribute
    lateinit var imageUri: Uri

    @EpoxyAttribute(hash = false)
    var clickListener: View.OnClickListener? = null

    override fun bind(holder: SnapImageHolder) {
        val imageView = holder.image
        // Load the image at imageUri into the view
        val imageLoader = coil.Coil.imageLoader(imageView.context)
        val requestBuilder = coil.request.ImageRequest.Builder(imageView.context)
        requestBuilder.data(imageUri)
        requestBuilder.target(imageView)
        // Fades the loaded image in over 100 ms.
        requestBuilder.crossfade(100)
        val request = requestBuilder.build()
        imageLoader.enqueue(request)

        // The lambda forwards the clicked view to clickListener. A null listener turns the click
        // into a no-op.
        n_2.setOnSingleClickListener(holder.image) {
            clickListener?.onClick(it)
        }
    }

}
