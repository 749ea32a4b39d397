/*
 * Property delegate that asks the GalleryCategoryController to rebuild its models after every
 * assignment.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

// Type 1 starts as null, any other type as an empty list
@Suppress("UNCHECKED_CAST")
class RebuildOnChangeProperty<T>(
    private val controller: GalleryCategoryController,
    private val type: Int
) :
    ObservableProperty<T>((if (type == 1) null else emptyList<Any?>()) as T) {
    /**
     * Runs after the new value is stored, so the next buildModels reads it; ObservableProperty
     * calls this even when the new value equals the old one.
     */
    override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
        when (type) {
            0 -> controller.requestModelBuild()
            else -> controller.requestModelBuild()
        }
    }
}
