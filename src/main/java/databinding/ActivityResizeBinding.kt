/*
 * Collects the views of the resize screen into one object. inflate builds the layout with no
 * parent and resolves each of its eleven child views by id through a local find helper. Callers
 * get typed references to the preview, the fill, fit and custom-size buttons, the loading view and
 * the template list. An absent id stops inflation with an exception.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.resize.ResizePreviewView

/** View binding of R.layout.activity_resize. */
class ActivityResizeBinding(
    val root: ConstraintLayout,
    val alert: View,
    val backButton: View,
    val customSizeButton: View,
    val doneButton: View,
    val fillButton: View,
    val fitButton: View,
    val imageSizeText: TextView,
    val loadingView: View,
    val previewContainer: View,
    val previewView: ResizePreviewView,
    val templateList: EpoxyRecyclerView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityResizeBinding {
            // With no parent, the returned view is the layout's own root, which the
            // ConstraintLayout cast below needs.
            val root = inflater.inflate(R.layout.activity_resize, null, false)
            // T is inferred from the constructor parameter each call fills. A missing id throws
            // NullPointerException with the resource name instead of passing null onward.
            fun <T : View> find(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments must keep the constructor's order; for example, fill_button comes before
            // fit_button.
            return ActivityResizeBinding(
                root as ConstraintLayout,
                find(R.id.alert), find(R.id.back_button), find(R.id.custom_size_button), find(R.id.done_button),
                find(R.id.fill_button), find(R.id.fit_button), find(R.id.image_size_text), find(R.id.loading_view),
                find(R.id.preview_container), find(R.id.preview_view), find(R.id.template_list),
            )
        }
    }
}
