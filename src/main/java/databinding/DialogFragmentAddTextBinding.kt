/*
 * Gives the add-text dialog typed access to its thirteen child views. inflate creates the layout
 * detached, adds it to parent if asked, and passes it to bind. bind resolves every id through find
 * and casts the root to LinearLayout. Callers that already hold the inflated root can call bind
 * directly.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.slider.Slider
import ixvelio.app.valvotec.R

/** View binding of R.layout.dialog_fragment_add_text. */
class DialogFragmentAddTextBinding(
    val root: LinearLayout,
    val btnClose: View,
    val edtText: EditText,
    val gravityCenter: View,
    val gravityEnd: View,
    val gravityStart: View,
    val llBottomKeyboard: LinearLayout,
    val llBottomList: LinearLayout,
    val rcvStyles: EpoxyRecyclerView,
    val rcvStylesShort: EpoxyRecyclerView,
    val sliderTextSize: Slider,
    val toolbar: View,
    val tvCancel: View,
    val tvDone: View,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogFragmentAddTextBinding {
            // attachToParent is not passed to the inflater, so this call returns the dialog's own
            // root rather than parent, which bind needs.
            val root = inflater.inflate(R.layout.dialog_fragment_add_text, parent, false)
            // Attaching by hand keeps root as the dialog view. When parent is null, the request is
            // dropped.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): DialogFragmentAddTextBinding {
            // A missing id throws NullPointerException naming the resource. The view type is
            // inferred from the target parameter, so a layout mismatch fails with
            // ClassCastException.
            fun <T : View> find(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments must match the constructor's order, e.g. gravity_center, then gravity_end,
            // then gravity_start.
            return DialogFragmentAddTextBinding(
                root as LinearLayout,
                find(R.id.btn_close), find(R.id.edt_text), find(R.id.gravity_center), find(R.id.gravity_end),
                find(R.id.gravity_start), find(R.id.ll_bottom_keyboard), find(R.id.ll_bottom_list),
                find(R.id.rcv_styles), find(R.id.rcv_styles_short), find(R.id.slider_text_size),
                find(R.id.toolbar), find(R.id.tv_cancel), find(R.id.tv_done),
            )
        }
    }
}
