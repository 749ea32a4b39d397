/*
 * Gathers the image layer menu's controls after merging editor_menu_image into an existing parent.
 * The parent serves as root, and every lookup runs on it. An absent ID throws with the resource
 * name. The ll_unlock view is wrapped in its own nested binding. Callers get one object whose
 * fields point straight at the menu's buttons, preview, colour list and scroller.
 */
package gq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.airbnb.epoxy.EpoxyRecyclerView
import databinding.EditorMenuUnlockBinding
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.LayerActionItemView

/** View binding of R.layout.editor_menu_image (a merge layout inflated into its parent). */
class EditorMenuImageBinding(
    val root: ViewGroup,
    val btnAutoLight: LayerActionItemView,
    val btnDone: View,
    val btnOutline: LayerActionItemView,
    val btnReplace: View,
    val btnReset: View,
    val btnSampleReplace: View,
    val btnShadow: LayerActionItemView,
    val llSample: View,
    val llUnlock: EditorMenuUnlockBinding,
    val optionAdjust: LayerActionItemView,
    val optionDelete: View,
    val optionDuplicate: View,
    val optionLock: LayerActionItemView,
    val optionSampleDelete: View,
    val optionTransform: View,
    val preview: ImageView,
    val rvColor: EpoxyRecyclerView,
    val scroller: NestedScrollView,
    val title: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): EditorMenuImageBinding {
            // Without an attach flag, a non-null parent means the inflated children are added to
            // the parent directly, which a merge layout needs because it has no root view of its
            // own.
            inflater.inflate(R.layout.editor_menu_image, parent)
            // The search runs on the parent, not on the inflated layout. If the parent already
            // held a view with the same ID, the first match in its tree would be returned.
            fun <T : View> find(id: Int): T = parent.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
            // The arguments must follow the constructor's order, since find infers each view type
            // from the parameter it fills.
            return EditorMenuImageBinding(
                parent, find(R.id.btn_auto_light), find(R.id.btn_done), find(R.id.btn_outline), find(R.id.btn_replace),
                find(R.id.btn_reset), find(R.id.btn_sample_replace), find(R.id.btn_shadow), find(R.id.ll_sample),
                EditorMenuUnlockBinding.bind(find(R.id.ll_unlock)), find(R.id.option_adjust), find(R.id.option_delete),
                find(R.id.option_duplicate), find(R.id.option_lock), find(R.id.option_sample_delete),
                find(R.id.option_transform), find(R.id.preview), find(R.id.rv_color), find(R.id.scroller), find(R.id.title),
            )
        }
    }
}
