package w9

import android.view.View
import androidx.viewbinding.ViewBindings

/** View-binding lookup helper (ViewBindings.findChildViewById with the arguments swapped). */
object ViewLookup {
    @JvmStatic
    fun findChildView(id: Int, rootView: View): View? = ViewBindings.findChildViewById<View>(rootView, id)
}
