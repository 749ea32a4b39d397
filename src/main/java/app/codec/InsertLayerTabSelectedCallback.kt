package app.codec

import androidx.viewpager2.widget.ViewPager2
import app.insertlayer.InsertLayerBottomSheetFragment as InsertLayerFragment
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab

// Kind 9 of ActionInvoker, which stays out of the build (see README); this is the copy the app runs.
class InsertLayerTabSelectedCallback(val target: Any) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val position = p2 as Int
        (target as InsertLayerFragment).let {
            (it.binding.viewpager as ViewPager2).setCurrentItem(position, true)
            androidx.core.os.bundleOf(
                "tab" to it.getString((it.tabs[position] as InsertLayerTab).titleRes),
            )
        }
        return Unit
    }
}
