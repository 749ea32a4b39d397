/*
 * Pairs a view-map key with a weak reference, so `getView` returns null once the view has been
 * collected.
 */
package app.tracking

import android.view.View
import java.lang.ref.WeakReference

class MappedView(
    view: View,
    val viewMapKey: String,
) {
    val viewRef: WeakReference<View> = WeakReference(view)

    fun getView(): View? {
        return viewRef.get()
    }
}
