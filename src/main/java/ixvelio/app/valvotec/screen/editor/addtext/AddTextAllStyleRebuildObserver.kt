/*
 * Delegate behind AddTextAllStyleController's properties. The one-argument constructor starts the
 * value as an empty list, which fits only the List property. The two-argument one starts it as
 * null for the nullable properties.
 */
package ixvelio.app.valvotec.screen.editor.addtext

import kotlin.properties.ObservableProperty

// Rebuilds the controller's models whenever one of its delegated properties changes.
class AddTextAllStyleRebuildObserver<T> : ObservableProperty<T> {
    private val kind: Int
    private val controller: AddTextAllStyleController

    @Suppress("UNCHECKED_CAST")
    constructor(controller: AddTextAllStyleController) : super(emptyList<Any>() as T) {
        this.kind = 0
        this.controller = controller
    }

    @Suppress("UNCHECKED_CAST")
    constructor(controller: AddTextAllStyleController, kind: Int) : super(null as T) {
        this.kind = kind
        this.controller = controller
    }

    /**
     * Runs after every assignment, even when the stored value is equal, because beforeChange is
     * not overridden.
     */
    override fun afterChange(property: kotlin.reflect.KProperty<*>, oldValue: T, newValue: T) {
        controller.requestModelBuild()
    }
}
