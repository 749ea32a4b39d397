/*
 * Epoxy model for one album row. bind fills the title and count text from the ImageSection and
 * makes the whole row clickable. It then queues an asynchronous Coil load of the thumbnail URI
 * into the image view.
 */
package app.ui.models

import android.view.View
import app.model.ImageSection
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ixvelio.app.valvotec.R

@EpoxyModelClass(layout = R.layout.view_album_layout)
abstract class AlbumEpoxyModel : EpoxyModelWithHolder<AlbumHolder>() {
    @EpoxyAttribute
    lateinit var album: ImageSection

    /**
     * Left out of the model hash, so a new listener instance alone does not make Epoxy treat the
     * model as changed and rebind it.
     */
    @EpoxyAttribute(hash = false)
    var listener: View.OnClickListener? = null

    override fun bind(holder: AlbumHolder) {
        holder.tvTitle.text = album.albumName
        holder.tvCount.text=album.imageCount.toString()
        holder.root.setOnClickListener(listener)
        val thumbImage = holder.ivThumbnail
        // Load the album cover into the thumbnail
        val imageLoader = coil.Coil.imageLoader(thumbImage.context)
        val requestBuilder = coil.request.ImageRequest.Builder(thumbImage.context)
        requestBuilder.data(album.thumbnailUri)
        requestBuilder.target(thumbImage)
        // Fades the loaded image in over 100 ms instead of swapping it in abruptly.
        requestBuilder.crossfade(100)
        val request = requestBuilder.build()
        imageLoader.enqueue(request)
    }
}
