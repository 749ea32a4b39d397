package app.codec

import android.view.View
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuTransformView

// Kind 24 of DispatchLambda, which stays out of the build (see README); this is the copy the app runs.
class TransformDoneCallback(val receiver: Any?, val capture: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        p1 as View
        val item = (capture as EditorSubMenuTransformView).item
        (receiver as (Any?) -> Any?).invoke(item)
        return Unit
    }
}
