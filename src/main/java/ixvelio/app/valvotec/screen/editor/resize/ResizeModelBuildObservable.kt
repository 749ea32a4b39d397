/*
 * Makes every assignment to a delegated property schedule a rebuild of the ResizeController's
 * models.
 */
package ixvelio.app.valvotec.screen.editor.resize

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that asks [controller] for a new model build after every change.
 */
class ResizeModelBuildObservable<T>(
    initialValue: T,
    private val controller: ResizeController
) : ObservableProperty<T>(initialValue) {

    override fun afterChange(
        prop: KProperty<*>,
        oldValue: T,
        newValue: T
    ) {
        // Runs even when newValue equals oldValue, because the two are never compared.
        controller.requestModelBuild()
    }
}
