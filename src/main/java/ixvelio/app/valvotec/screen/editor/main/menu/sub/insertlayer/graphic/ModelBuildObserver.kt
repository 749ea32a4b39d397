package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/** Property delegate that rebuilds the controller's models whenever the value changes. */
class ModelBuildObserver : ObservableProperty<Any?> {
    val kind: Int
    private val controller: BaseListEpoxyController

    /**
     * The single-argument form starts from an empty list with kind 0; the two-argument form starts
     * from null.
     */
    constructor(controller: BaseListEpoxyController) : super(emptyList<Any?>()) {
        kind = 0
        this.controller = controller
    }

    constructor(controller: BaseListEpoxyController, kind: Int) : super(null) {
        this.kind = kind
        this.controller = controller
    }

    /**
     * Runs after every assignment, even one equal to the old value, so each set triggers a model
     * rebuild.
     */
    public override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        controller.requestModelBuild()
    }
}
