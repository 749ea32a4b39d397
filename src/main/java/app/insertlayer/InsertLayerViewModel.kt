package app.insertlayer

import android.net.Uri
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * State shared by the insert/replace sheet and its tab pages (activity-scoped). Each tab puts what
 * the user picks (gallery Uri, stock photo, graphic or background shape) into its own entry; the
 * sheet collects them all as [selectedData] and posts it as its fragment result.
 */
class InsertLayerViewModel : ViewModel() {
    val selectedTab = MutableStateFlow(InsertLayerTab.GALLERY)

    /** Title of the opened stock collection; blank on the collection list. */
    val stockTitle = MutableStateFlow("")

    /** True while the stock tab shows a collection's photos (the back arrow leads to the list). */
    val showBackIcon = MutableStateFlow(false)

    /** The sheet's back arrow was pressed. */
    val backEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val pickedImage = MutableSharedFlow<Uri>(extraBufferCapacity = 1)

    val stockPhotoSelected = MutableSharedFlow<StockPhotoItem>(extraBufferCapacity = 1)

    val imageGraphicShapeChannel = Channel<ImageGraphicShape>(Channel.UNLIMITED)

    val layerInserter = LayerInserter()

    val selectedData: Flow<Parcelable> =
        merge(pickedImage, stockPhotoSelected, imageGraphicShapeChannel.receiveAsFlow())

    inner class LayerInserter {
        fun insert(shape: ImageGraphicShape) {
            imageGraphicShapeChannel.trySend(shape)
        }
    }
}
