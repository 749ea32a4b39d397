/*
 * Delegate behind AddTextController's four properties. Only the List property may use the
 * one-argument constructor, whose start value is an empty list. The callback and selection
 * properties start as null through the two-argument one.
 */
package ixvelio.app.valvotec.screen.editor.addtext

import kotlin.properties.ObservableProperty

// Rebuilds the controller's models whenever one of its delegated properties changes.
class AddTextRebuildObserver<T> : ObservableProperty<T> {
    private val kind: Int
    private val controller: AddTextController

    @Suppress("UNCHECKED_CAST")
    constructor(controller: AddTextController) : super(emptyList<Any>() as T) {
        this.kind = 0
        this.controller = controller
    }

    @Suppress("UNCHECKED_CAST")
    constructor(controller: AddTextController, kind: Int) : super(null as T) {
        this.kind = kind
        this.controller = controller
    }

    /**
     * Fires on every assignment, equal values included, because beforeChange keeps its default.
     */
    override fun afterChange(property: kotlin.reflect.KProperty<*>, oldValue: T, newValue: T) {
        this.controller.requestModelBuild()
    }
}
