/*
 * Inflates the resize bottom sheet and looks up its cancel button and options list, so callers can
 * use both views directly.
 */
package ixvelio.app.valvotec.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.valvotec.R

/** View binding of R.layout.background_generation_resize_bottom_sheet. */
class BackgroundGenerationResizeBottomSheetBinding(
    val root: View,
    val ivCancel: View,
    val rcvOptions: EpoxyRecyclerView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BackgroundGenerationResizeBottomSheetBinding {
            // With attachToParent true and a parent given, LayoutInflater returns the parent
            // itself, so root and the lookups below then refer to the parent.
            val root = inflater.inflate(R.layout.background_generation_resize_bottom_sheet, parent, attachToParent)
            // Throws NullPointerException naming the resource, so a missing view fails at
            // inflation.
            fun <T : View> find(id: Int): T = root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return BackgroundGenerationResizeBottomSheetBinding(root, find(R.id.iv_cancel), find(R.id.rcv_options))
        }
    }
}
