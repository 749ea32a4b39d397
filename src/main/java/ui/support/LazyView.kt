package ui.support

import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A holder's view property: [initializer] finds the view on the first read, later reads reuse it. */
class LazyView(private val initializer: (ViewBindingHolder, KProperty<*>) -> View) :
    ReadOnlyProperty<ViewBindingHolder, View> {
    private var value: View? = null

    override fun getValue(thisRef: ViewBindingHolder, property: KProperty<*>): View =
        value ?: initializer(thisRef, property).also { value = it }
}
