/*
 * Holds the list state shared by the graphic controllers. Reassigning items, callback or
 * selectedItem requests a model rebuild, but mutating a list in place does not.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic

import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates

abstract class BaseListEpoxyController<T> : EpoxyController() {
    var items: List<T> by Delegates.observable<List<T>>(emptyList()) { _, _, _ -> requestModelBuild() }
    var callback: ((T, Int) -> Unit)? by Delegates.observable<((T, Int) -> Unit)?>(null) { _, _, _ -> requestModelBuild() }
    var selectedItem: T? by Delegates.observable<T?>(null) { _, _, _ -> requestModelBuild() }
}
