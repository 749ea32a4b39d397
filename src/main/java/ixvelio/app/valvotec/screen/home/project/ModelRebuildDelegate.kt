/*
 * A property delegate that asks the given ProjectController to rebuild its models after every
 * assignment, even when the new value equals the old one.
 */
package ixvelio.app.valvotec.screen.home.project

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ModelRebuildDelegate<T>(
        private val controller: ProjectController,
        value: T,
) : ObservableProperty<T>(value) {

  override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
    controller.requestModelBuild()
  }
}
