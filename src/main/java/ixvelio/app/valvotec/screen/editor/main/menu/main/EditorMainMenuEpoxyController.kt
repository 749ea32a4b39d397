package ixvelio.app.valvotec.screen.editor.main.menu.main

import android.view.View
import app.editor.menu.LayerItem
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem

/**
 * The layer list of the main editor menu: image and text layers, topmost first, then the
 * background row. A row click reports (clicked view, layer) to the callbacks; the row's eye and
 * lock icons report the same way, told apart by the view's id, the lock with the layer's lock
 * already flipped (as the layer menus hand it to toggleLock). Each click reads the layer of the
 * model bound to the row at that time (a rebound row keeps its first listener).
 */
class EditorMainMenuEpoxyController : EpoxyController() {

    var items: List<LayerItem> = emptyList()
        private set

    var backgroundItem: EditorMenuBackgroundItem = EditorMenuBackgroundItem(title = "", layerId = View.NO_ID)
        set(value) {
            field = value
            requestModelBuild()
        }

    private var callbacks: ((View, LayerItem) -> Unit)? = null

    fun setCallbacks(callbacks: ((View, LayerItem) -> Unit)?) {
        this.callbacks = callbacks
        requestModelBuild()
    }

    /** Inserts [layer] at [index] (0 = top); a background item replaces the background row. */
    fun addLayer(layer: LayerItem, index: Int) {
        if (layer is EditorMenuBackgroundItem) {
            refreshLayer(layer)
            return
        }
        items = items.toMutableList().apply { add(index.coerceIn(0, size), layer) }
        requestModelBuild()
    }

    /** Replaces the stored layer of the same id (or the background) with [layer]. */
    fun refreshLayer(layer: LayerItem) {
        if (layer is EditorMenuBackgroundItem) {
            backgroundItem = layer
        } else {
            items = items.map { if (it.layerId == layer.layerId) layer else it }
            requestModelBuild()
        }
    }

    fun removeLayer(layer: LayerItem) {
        items = items.filterNot { it.layerId == layer.layerId }
        requestModelBuild()
    }

    /** Position of the layer with [layer]'s id, -1 when absent. */
    fun indexOf(layer: LayerItem): Int = items.indexOfFirst { it.layerId == layer.layerId }

    fun bringToFront(layer: LayerItem) = moveTo(layer, 0)

    fun bringToBack(layer: LayerItem) = moveTo(layer, items.size - 1)

    /** Moves the layer at [from] to [to] (a drag in the list). */
    fun moveLayer(from: Int, to: Int) {
        if (from !in items.indices || to !in items.indices) return
        items = items.toMutableList().apply { add(to, removeAt(from)) }
        requestModelBuild()
    }

    private fun moveTo(layer: LayerItem, to: Int) {
        val from = indexOf(layer)
        if (from >= 0) moveLayer(from, to)
    }

    override fun buildModels() {
        items.forEach { item ->
            when (item) {
                is EditorMenuTextItem -> EditorMainMenuItemTextViewModel().also { model ->
                    model.id(item.layerId.toLong())
                    model.item = item
                    model.`assignedFlags$epoxy`.set(2)
                    model.locked = item.isLocked
                    model.eyeShow = item.isShow
                    model.clickListener = WrappedEpoxyModelClickListener(
                        OnModelClickListener<EditorMainMenuItemTextViewModel, EditorMainMenuItemTextView> { bound, row, clicked, at ->
                            handleTextItemClick(this, bound.item!!, bound, row, clicked, at)
                        }
                    )
                    model.addTo(this)
                }
                is EditorMenuImageItem -> EditorMainMenuItemImageViewModel().also { model ->
                    model.id(item.layerId.toLong())
                    model.item = item
                    model.`assignedFlags$epoxy`.set(0)
                    model.locked = item.isLocked
                    model.eyeShow = item.isShow
                    model.clickListener = WrappedEpoxyModelClickListener(
                        OnModelClickListener<EditorMainMenuItemImageViewModel, EditorMainMenuItemImageView> { bound, row, clicked, at ->
                            handleImageItemClick(this, bound.item!!, bound, row, clicked, at)
                        }
                    )
                    model.addTo(this)
                }
            }
        }
        val background = backgroundItem
        EditorMainMenuItemBackgroundViewModel().also { model ->
            model.id("background")
            model.item = background
            model.clickListener = View.OnClickListener { handleBackgroundItemClick(this, background, model, null, it, items.size) }
            model.addTo(this)
        }
    }

    companion object {
        @JvmStatic
        fun handleTextItemClick(controller: EditorMainMenuEpoxyController, item: EditorMenuTextItem, model: Any?, view: Any?, itemView: View, position: Int) {
            controller.callbacks?.invoke(itemView, if (itemView.id == R.id.ic_lock) item.copy(isLocked = !item.isLocked) else item)
        }

        @JvmStatic
        fun handleImageItemClick(controller: EditorMainMenuEpoxyController, item: EditorMenuImageItem, model: Any?, view: Any?, itemView: View, position: Int) {
            controller.callbacks?.invoke(itemView, if (itemView.id == R.id.ic_lock) item.copy(isLocked = !item.isLocked) else item)
        }

        @JvmStatic
        fun handleBackgroundItemClick(controller: EditorMainMenuEpoxyController, item: EditorMenuBackgroundItem, model: Any?, view: Any?, itemView: View, position: Int) {
            controller.callbacks?.invoke(itemView, item)
        }
    }
}
