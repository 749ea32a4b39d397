package app.codec

import editing.exportMetaData as mergeRemovingData
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.home.home.HomeFragment
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

// Kind 11 of DispatchLambda, which stays out of the build (see README); this is the copy the app runs.
class OpenTemplateWithRemovedBackground(val receiver: Any?, val capture: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val data = p1 as RemovingImageData
        val original = receiver as Template
        // Same as copy() with only replaceMap replaced.
        val template = original.copy(replaceMap = mergeRemovingData(data, original))
        (capture as HomeFragment).openTemplate(template)
        return Unit
    }
}
