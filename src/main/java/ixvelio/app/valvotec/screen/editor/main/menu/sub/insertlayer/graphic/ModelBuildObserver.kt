/*
 * A property delegate that calls requestModelBuild on its controller after every assignment, even
 * when the new value equals the old one.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/** Property delegate that rebuilds the controller's models whenever the value changes. */
@Suppress("UNCHECKED_CAST")
class ModelBuildObserver<T> : ObservableProperty<T> {
    val kind: Int
    private val controller: EpoxyController

    /**
     * The starting value is an empty list cast to T, so T must accept a list or later reads fail
     * with ClassCastException; kind is 0.
     */
    constructor(controller: EpoxyController) : super(emptyList<Any?>() as T) {
        kind = 0
        this.controller = controller
    }

    /**
     * The starting value is null cast to T, so T must be nullable for reads to be safe; kind comes
     * from the caller.
     */
    constructor(controller: EpoxyController, kind: Int) : super(null as T) {
        this.kind = kind
        this.controller = controller
    }

    public override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        controller.requestModelBuild()
    }
}
