package app.ui.models

import android.view.View
import app.data.ImageSection
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ixvelio.app.valvotec.R

@EpoxyModelClass(layout = R.layout.view_album_layout)
abstract class AlbumEpoxyModel : EpoxyModelWithHolder<AlbumHolder>() {
    @EpoxyAttribute
    lateinit var album: ImageSection

    /**
     * This is left out of the hash, so swapping only the listener does not make Epoxy rebind the
     * item.
     */
    @EpoxyAttribute(hash = false)
    var listener: View.OnClickListener? = null

    override fun bind(holder: AlbumHolder) {
        holder.tvTitle.text = album.title
        holder.tvCount.text=album.count.toString()
        // The listener is set on every bind, so a null listener replaces one left on a recycled
        // view.
        holder.root.setOnClickListener(listener)
        val thumbImage = holder.ivThumbnail
        // Load the album cover into the thumbnail
        val imageLoader = c7.a_2.a(thumbImage.context)
        val requestBuilder = m7.g_2(thumbImage.context)
        requestBuilder.c = album.coverUrl
        requestBuilder.d(thumbImage)
        requestBuilder.g = p7.a_2(100)
        requestBuilder.c()
        val request = requestBuilder.a()
        imageLoader.b(request)
    }
}
