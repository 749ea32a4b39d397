/*
 * Holds the parcelable state of a background layer in the editor menu. That state is an optional
 * color string or image Uri, a title and id, and the transform, lock, visibility, shadow and
 * outline values that LayerItem asks for. The replacement and adjust members are fixed getters,
 * not constructor values.
 */
package ixvelio.app.valvotec.screen.editor.main.menu

import android.net.Uri
import android.os.Parcelable
import app.editor.menu.LayerItem
import kotlinx.parcelize.Parcelize
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.main.model.LayerAdjust
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

@Parcelize
data class EditorMenuBackgroundItem(
    val color: String? = null,
    val uri: Uri? = null,
    override val title: String,
    override val layerId: Int,
    override val transformInfo: LayerTransformInfo = LayerTransformInfo(),
    override val isLocked: Boolean = false,
    override val isShow: Boolean = true,
    override val shadow: LayerShadow = LayerShadow.None,
    override val outline: LayerOutline = LayerOutline.None,
    val generationStyleId: String? = null,
) : LayerItem, Parcelable {
    override val wasReplaced: Boolean get() = false
    override val isReplaceable: Boolean get() = false
    override val adjusts: List<LayerAdjust> get() = emptyList()

    /**
     * Both operands are constant, so this is false for every background item.
     */
    override val isSample: Boolean
        get() = isReplaceable && !wasReplaced
}
