package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view

import androidx.annotation.StringRes
import ixvelio.app.valvotec.R

/** A page of the insert/replace sheet, with the label of its tab. */
enum class InsertLayerTab(@StringRes val titleRes: Int) {
    COLLECTION(R.string.insert_layer_tab_collection),
    GALLERY(R.string.insert_layer_tab_gallery),
    GRAPHIC(R.string.insert_layer_tab_graphic),
    STOCK(R.string.insert_layer_tab_stock),
}
