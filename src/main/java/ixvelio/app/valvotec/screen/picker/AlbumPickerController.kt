/*
 * Lists the gallery albums as Epoxy models, one per album keyed by its albumId, and reports a
 * tapped album through onAlbumClick; setAlbums replaces the list and requests a rebuild.
 */
package ixvelio.app.valvotec.screen.picker

import android.view.View
import app.model.ImageSection
import app.ui.models.AlbumEpoxyModel_
import com.airbnb.epoxy.EpoxyController

/** The picker's album list; a click on an album hands it to [onAlbumClick]. */
class AlbumPickerController : EpoxyController() {
    private var albums: List<ImageSection> = emptyList()

    var onAlbumClick: ((ImageSection) -> Unit)? = null

    fun setAlbums(albums: List<ImageSection>) {
        this.albums = albums
        requestModelBuild()
    }

    override fun buildModels() {
        // onAlbumClick is read at click time, so a callback set after a build still receives
        // clicks.
        albums.forEach { album ->
            AlbumEpoxyModel_()
                .id(album.albumId)
                .album(album)
                .listener(View.OnClickListener { onAlbumClick?.invoke(album) })
                .addTo(this)
        }
    }
}
