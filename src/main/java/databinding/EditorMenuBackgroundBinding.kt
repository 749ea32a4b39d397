/*
 * Binds the background layer menu. inflate adds the layout's children straight into parent and
 * then looks each id up on parent, so the binding's root is the caller's own container. The unlock
 * panel is bound as a nested EditorMenuUnlockBinding built from its included view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.LayerActionItemView

/** View binding of R.layout.editor_menu_background (a merge layout inflated into its parent). */
class EditorMenuBackgroundBinding(
    val root: ViewGroup,
    val btnDone: View,
    val btnReplace: View,
    val generateBackground: TextView,
    val icRegenerateBg: View,
    val llUnlock: EditorMenuUnlockBinding,
    val optionDelete: LayerActionItemView,
    val optionLock: LayerActionItemView,
    val optionTransform: LayerActionItemView,
    val preview: ImageView,
    val rvColor: EpoxyRecyclerView,
    val scroller: NestedScrollView,
    val title: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): EditorMenuBackgroundBinding {
            // The layout has no root of its own, so it must be inflated with parent and attached
            // there. The return value, which is parent itself, is not needed.
            inflater.inflate(R.layout.editor_menu_background, parent)
            // Throws NullPointerException with the resource name when an id is absent. View types
            // come from the constructor slots.
            fun <T : View> find(id: Int): T = parent.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
            // ll_unlock is found as a plain view and then rebound, so its unlock button is
            // reachable through llUnlock.
            return EditorMenuBackgroundBinding(
                parent, find(R.id.btn_done), find(R.id.btn_replace), find(R.id.generate_background),
                find(R.id.ic_regenerate_bg), EditorMenuUnlockBinding.bind(find(R.id.ll_unlock)),
                find(R.id.option_delete), find(R.id.option_lock), find(R.id.option_transform), find(R.id.preview),
                find(R.id.rv_color), find(R.id.scroller), find(R.id.title),
            )
        }
    }
}
