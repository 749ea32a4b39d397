/*
 * Reuses the insert-layer sheet to replace a background, with COLLECTION, GALLERY and STOCK tabs
 * and a fixed title. Its stock title ignores insert mode, and results are posted under
 * "BACKGROUND_REQUEST_KEY". GALLERY stays the initial tab, so this sheet opens on page 1.
 */
package app.insertlayer

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab

class ReplaceBackgroundFragment : InsertLayerBottomSheetFragment() {

    override val tabs: List<InsertLayerTab> = listOf(
        InsertLayerTab.COLLECTION,
        InsertLayerTab.GALLERY,
        InsertLayerTab.STOCK
    )

    override fun getTitle(): String {
        return getString(R.string.common_replace_background)
    }

    override fun getStockTitle(): String {
        return viewModel.stockTitle.value.takeIf { it.isNotBlank() } ?: getString(R.string.insert_layer_replace_stock_title)
    }

    override fun getAction(): String {
        return "REPLACE_BACKGROUND"
    }

    override fun sendResult(data: Parcelable) {
        setFragmentResult("BACKGROUND_REQUEST_KEY", bundleOf("data" to data))
    }
}
