package z9

import ixvelio.app.valvotec.screen.editor.main.model.LayerShadow

object LayerShadowUtils {
    /** A shadow is off when its id is the None preset's id (its other values are kept). */
    @JvmStatic
    fun isNone(shadow: LayerShadow): Boolean = shadow.id == LayerShadow.None.id
}
