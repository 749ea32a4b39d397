/*
 * Wraps an editor TextItem as a parcelable entry for the layer menus. The common layer fields
 * default to an unlocked, visible layer with no shadow, outline or adjustments.
 */
package ixvelio.app.valvotec.screen.editor.main.menu

import app.editor.menu.LayerItem
import kotlinx.parcelize.Parcelize
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.common.TextItem
import ixvelio.app.valvotec.screen.editor.main.model.LayerAdjust
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

/** A text layer; its title is its text. */
@Parcelize
data class EditorMenuTextItem(
    override val layerId: Int,
    val textItem: TextItem,
    override val transformInfo: LayerTransformInfo = LayerTransformInfo(),
    override val isLocked: Boolean = false,
    override val isShow: Boolean = true,
    override val shadow: LayerShadow = LayerShadow.None,
    override val outline: LayerOutline = LayerOutline.None,
    override val adjusts: List<LayerAdjust> = emptyList(),
    override val isReplaceable: Boolean = false,
    override val wasReplaced: Boolean = false,
) : LayerItem {
    /**
     * Computed on every read, so a copy with a new textItem also changes the title in the list and
     * the menu header. An empty text gives an empty title.
     */
    override val title: String
        get() = textItem.text
}
