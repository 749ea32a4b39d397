package app.codec

import android.view.View
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuShadowView

// Kind 23 of DispatchLambda, which stays out of the build (see README); this is the copy the app runs.
class ShadowDoneCallback(val receiver: Any?, val capture: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        p1 as View
        val inputItem = (capture as EditorSubMenuShadowView).inputItem
        (receiver as (Any?) -> Any?).invoke(inputItem)
        return Unit
    }
}
