/*
 * Acts as a property delegate that asks the controller to rebuild its models after each
 * assignment. ObservableProperty calls afterChange on every set, even when the new value equals
 * the old one.
 */
package ixvelio.app.valvotec.screen.removebg.crop

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Rebuilds the controller's models whenever the observed property changes.
class RatioModelRebuildObserver private constructor(
    private val controller: RatioEpoxyController,
    val kind: Int,
    initialValue: Any?,
) :
    ObservableProperty<Any?>(initialValue) {

    /**
     * With this constructor the property starts as an empty list and kind is 0.
     */
    constructor(controller: RatioEpoxyController) : this(controller, 0, emptyList<Any?>())

    /**
     * With this constructor the property starts as null and keeps the given kind.
     */
    constructor(controller: RatioEpoxyController, kind: Int) : this(controller, kind, null)

    override fun afterChange(
        property: KProperty<*>,
        oldValue: Any?,
        newValue: Any?
    ) {
        controller.requestModelBuild()
    }
}
