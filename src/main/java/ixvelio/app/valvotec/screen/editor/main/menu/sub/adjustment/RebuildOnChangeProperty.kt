/*
 * Asks the controller for a model rebuild after every assignment, even when the new value equals
 * the old one.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RebuildOnChangeProperty<T>(
        initialValue: T,
        private val controller: AdjustMenuEpoxyController,
) : ObservableProperty<T>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        controller.requestModelBuild()
    }
}
