/*
 * Property delegate that asks the controller to rebuild its models after every assignment. Every
 * type value leads to the same call, and old and new values are not compared.
 */
package ixvelio.app.valvotec.screen.home.view

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class HomeTopActionObserver(
    val controller: HomeTopActionController,
    val type: Int
) : ObservableProperty<Any?>(null) {
    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        when(type) {
            0 -> {
                controller.requestModelBuild()
            }
            1 -> {
                controller.requestModelBuild()
            }
            else -> {
                controller.requestModelBuild()
            }
        }
    }
}
