package yd

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import ixvelio.app.valvotec.screen.editor.main.model.LayerOutline
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

object LayerOutlineUtils {
    /** An outline is off when its id is the None preset's id (its other values are kept). */
    @JvmStatic
    fun isNone(outline: LayerOutline): Boolean = outline.id == LayerOutline.None.id

    /** The lifecycle scope of the view's owner (a fresh main scope before it is attached). */
    @JvmStatic
    fun getViewScope(view: View): CoroutineScope =
        view.findViewTreeLifecycleOwner()?.lifecycleScope ?: MainScope()
}
