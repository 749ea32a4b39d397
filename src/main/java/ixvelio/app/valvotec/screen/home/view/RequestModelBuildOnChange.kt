/*
 * Property delegate that asks the controller to rebuild its models after every assignment; each
 * kind value takes the same path, and afterChange runs even when the new value equals the old one.
 */
package ixvelio.app.valvotec.screen.home.view

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RequestModelBuildOnChange(val controller: HomeCutoutEpoxyController, val kind: Int) : ObservableProperty<Any?>(null) {
    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        when(kind) {
            0 -> controller.requestModelBuild()
            1 -> controller.requestModelBuild()
            else -> controller.requestModelBuild()
        }
    }
}
