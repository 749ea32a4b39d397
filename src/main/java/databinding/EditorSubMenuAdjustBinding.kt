/*
 * Binds the adjust sub-menu. inflate adds its layout to parent, finds the menu list and slider on
 * parent, and builds a TopBar from the included top view. The top bar's title, reset button,
 * switch and done button are searched only inside that view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.slider.MiddleSlider

/** View binding of R.layout.editor_sub_menu_adjust (a merge layout inflated into its parent). */
class EditorSubMenuAdjustBinding(
    val root: ViewGroup,
    val menu: EpoxyRecyclerView,
    val slider: MiddleSlider,
    val viewTop: TopBar,
) {
    /** The included top bar (R.layout.editor_sub_menu_top_view). */
    class TopBar(val root: View, val title: TextView, val reset: View, val toggle: SwitchMaterial, val done: View)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): EditorSubMenuAdjustBinding {
            // The layout's children are added to parent, which becomes the binding's root.
            inflater.inflate(R.layout.editor_sub_menu_adjust, parent)
            // The extension form lets one helper search either parent or the top bar. A missing id
            // throws NullPointerException naming it.
            fun <T : View> View.find(id: Int): T = findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
            // The top bar is found first so that its own children can be searched within it.
            val top = parent.find<View>(R.id.view_top)
            // reset and done map to ic_check and ic_done respectively, following TopBar's
            // constructor order.
            return EditorSubMenuAdjustBinding(
                parent, parent.find(R.id.menu), parent.find(R.id.slider),
                TopBar(top, top.find(R.id.tv_title), top.find(R.id.ic_check), top.find(R.id.switch_enable), top.find(R.id.ic_done)),
            )
        }
    }
}
