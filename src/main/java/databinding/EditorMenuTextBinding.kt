/*
 * Binds the text layer menu the same way as the background menu. inflate adds editor_menu_text's
 * children to parent and resolves sixteen views by id on parent, wrapping the unlock panel in its
 * own binding. The outline, shadow, adjust and lock options are typed as LayerActionItemView, and
 * the rest as plain views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.LayerActionItemView

/** View binding of R.layout.editor_menu_text (a merge layout inflated into its parent). */
class EditorMenuTextBinding(
    val root: ViewGroup,
    val btnDone: View,
    val btnOutline: LayerActionItemView,
    val btnReset: View,
    val btnShadow: LayerActionItemView,
    val llUnlock: EditorMenuUnlockBinding,
    val optionAdjust: LayerActionItemView,
    val optionAlignment: View,
    val optionDelete: View,
    val optionDuplicate: View,
    val optionEditText: View,
    val optionLock: LayerActionItemView,
    val optionStyle: View,
    val optionTransform: View,
    val rvColor: EpoxyRecyclerView,
    val scroller: NestedScrollView,
    val title: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): EditorMenuTextBinding {
            // The inflated children land directly in parent, so every later lookup searches
            // parent.
            inflater.inflate(R.layout.editor_menu_text, parent)
            // A missing id throws NullPointerException naming the resource. The target parameter
            // decides the cast, so btn_outline must really be a LayerActionItemView.
            fun <T : View> find(id: Int): T = parent.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
            // Arguments follow the constructor's order; ll_unlock is passed through
            // EditorMenuUnlockBinding.bind so its button is found inside the panel.
            return EditorMenuTextBinding(
                parent, find(R.id.btn_done), find(R.id.btn_outline), find(R.id.btn_reset), find(R.id.btn_shadow),
                EditorMenuUnlockBinding.bind(find(R.id.ll_unlock)), find(R.id.option_adjust), find(R.id.option_alignment),
                find(R.id.option_delete), find(R.id.option_duplicate), find(R.id.option_edit_text), find(R.id.option_lock),
                find(R.id.option_style), find(R.id.option_transform), find(R.id.rv_color), find(R.id.scroller), find(R.id.title),
            )
        }
    }
}
