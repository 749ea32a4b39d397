/*
 * Delegated property that asks the controller to rebuild its models after each assignment.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ModelRebuildingProperty : ObservableProperty<Any?> {
    private val kind: Int
    private val controller: BackgroundGenerationController

    // The kind selects the initial value of the observed property
    constructor(controller: BackgroundGenerationController, kind: Int) : super(
        when (kind) {
            // Kind 3 starts at 0, kinds 4 and 5 start at false, and any other kind starts at an
            // empty list.
            3 -> 0
            4 -> false
            5 -> false
            else -> emptyList<Any?>()
        }
    ) {
        this.kind = kind
        this.controller = controller
    }

    /**
     * This overload starts at null, whatever kind or initiallyNull is passed.
     */
    constructor(controller: BackgroundGenerationController, kind: Int, initiallyNull: Boolean) : super(null) {
        this.kind = kind
        this.controller = controller
    }

    override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
        // ObservableProperty calls this on every set unless beforeChange vetoes it, so a rebuild
        // is requested even when the value is unchanged.
        controller.requestModelBuild()
    }
}
