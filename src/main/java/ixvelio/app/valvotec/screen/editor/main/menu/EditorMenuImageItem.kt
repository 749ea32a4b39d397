package ixvelio.app.valvotec.screen.editor.main.menu

import android.net.Uri
import app.editor.menu.LayerItem
import kotlinx.parcelize.Parcelize
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.main.model.LayerAdjust
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

/**
 * An image layer. [color] is the hex tint of a graphic ([isGraphic]) layer; [autoLightUri] the
 * server-retouched copy shown while [isAutoLightOn].
 */
@Parcelize
data class EditorMenuImageItem(
    val uri: Uri,
    override val title: String,
    override val layerId: Int,
    override val transformInfo: LayerTransformInfo = LayerTransformInfo(),
    override val isLocked: Boolean = false,
    override val isShow: Boolean = true,
    override val shadow: LayerShadow = LayerShadow.None,
    override val outline: LayerOutline = LayerOutline.None,
    override val adjusts: List<LayerAdjust> = emptyList(),
    override val isReplaceable: Boolean = false,
    override val wasReplaced: Boolean = false,
    val isGraphic: Boolean = false,
    val color: String? = null,
    val isAutoLightOn: Boolean = false,
    val autoLightUri: Uri? = null,
    val isNotRemoveBg: Boolean = false,
    val isMasking: Boolean = false,
) : LayerItem
