/*
 * Creates the gallery tab's binding by inflating the layout or wrapping an existing view. bind
 * then looks up the album and photo lists, the permission panel and the settings view.
 */
package ixvelio.app.valvotec.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.valvotec.R

/** View binding of editor_sub_menu_gallery_fragment (the editor's gallery tab). */
class EditorSubMenuGalleryFragmentBinding(
    val root: View,
    val rcvCategory: EpoxyRecyclerView,
    val rcvList: EpoxyRecyclerView,
    val llPermission: LinearLayout,
    val vGoSetting: View,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EditorSubMenuGalleryFragmentBinding {
            // Inflated without attaching, so the inflated layout, not the parent, always becomes
            // the binding's root.
            val view = inflater.inflate(R.layout.editor_sub_menu_gallery_fragment, parent, false)
            // If attachToParent is true but parent is null, the view is quietly left unattached.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): EditorSubMenuGalleryFragmentBinding {
            // Each missing id throws NullPointerException with the resource name, so a layout edit
            // that drops a view fails at bind time.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return EditorSubMenuGalleryFragmentBinding(view, find(R.id.rcv_category), find(R.id.rcv_list), find(R.id.ll_permission), find(R.id.v_go_setting))
        }
    }
}
