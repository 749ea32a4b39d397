package app.editor.menu

import android.os.Parcelable
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.main.model.LayerAdjust
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

/**
 * One layer of the editor: an image, a text or the background. A sample layer is a replaceable
 * layer whose image has not been replaced yet.
 */
interface LayerItem : Parcelable {
    val layerId: Int
    val title: String
    val transformInfo: LayerTransformInfo
    val isLocked: Boolean
    val isShow: Boolean
    val shadow: LayerShadow
    val outline: LayerOutline
    val adjusts: List<LayerAdjust>
    val isReplaceable: Boolean
    val wasReplaced: Boolean

    val isSample: Boolean
        get() = isReplaceable && !wasReplaced
}
