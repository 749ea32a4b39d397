/*
 * The getter behind ViewBindingHolder.bind. It looks up the id in the holder's bound view and
 * throws with the property name when the view is missing.
 */
package ui.support

import android.view.View
import kotlin.reflect.KProperty

class ViewIdProperty(private val viewId: Int) : (ViewBindingHolder, KProperty<*>) -> View {
    override fun invoke(holder: ViewBindingHolder, prop: KProperty<*>): View {
        return holder.view.findViewById<View>(viewId)
            ?: throw IllegalStateException("View ID $viewId for '${prop.name}' not found.")
    }
}
