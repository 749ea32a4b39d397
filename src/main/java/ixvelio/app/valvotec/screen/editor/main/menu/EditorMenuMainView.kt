/*
 * Hosts the editor's layer list together with its insert, resize and add-text buttons.
 * EditorMainMenuEpoxyController renders the layers in rcvLayer. addLayerItem inserts a layer at a
 * checked index and then scrolls there from a coroutine in the view's scope. setDraggingListener
 * and setSwipeLeftListener attach Epoxy touch helpers to the same list, so that dragging reorders
 * layers and swiping reports one. The button clicks are wrapped in MainMenuCallback with one
 * integer code per button.
 */
package ixvelio.app.valvotec.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyTouchHelper
import com.facebook.appevents.n_2

import kotlinx.coroutines.launch

import app.util.EditorMenuMainBinding

import ixvelio.app.valvotec.screen.editor.main.menu.main.EditorMainMenuEpoxyController
import ixvelio.app.valvotec.screen.editor.main.menu.main.EditorMainMenuItemImageViewModel
import ixvelio.app.valvotec.screen.editor.main.menu.main.EditorMainMenuItemTextViewModel

import app.editor.menu.LayerItem
import app.editor.menu.MainMenuCallback

import yd.LayerOutlineUtils

class EditorMenuMainView(
  context: Context,
  attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

  /**
   * First touched in init, where it is attached to rcvLayer.
   */
  val layerItemController by lazy { EditorMainMenuEpoxyController() }

  val binding = EditorMenuMainBinding.inflate(LayoutInflater.from(context), this)

  var addTextCallback: (() -> Unit)? = null

  var resizeCallback: (() -> Unit)? = null
  var insertCallback: (() -> Unit)? = null

  fun addLayerItem(layer: LayerItem, index: Int?) {
    // The range includes size, so appending at the end is allowed. With 3 items, index 3 is kept,
    // while 5, -1 or null all fall back to UNSET_INDEX.
    val validIndex = if(index != null && index in 0..layerItemController.items.size) index else UNSET_INDEX
    layerItemController.addLayer(layer, validIndex)

    // The scroll targets validIndex, so a rejected index scrolls to the top of the list.
    LayerOutlineUtils.getViewScope(this).launch {
      binding.rcvLayer.scrollToPosition(validIndex)
    }
  }

  init {
    binding.rcvLayer.setController(layerItemController)

    n_2.setOnSingleClickListener(binding.btnInsert, MainMenuCallback(this, 2))
    n_2.setOnSingleClickListener(binding.btnResize, MainMenuCallback(this, 0))
    n_2.setOnSingleClickListener(binding.btnAddText, MainMenuCallback(this, 1))
  }

  fun setDraggingListener(callback: () -> Unit) {
    val recyclerView = binding.rcvLayer
    val controller = layerItemController
    // Only image and text layer rows can be dragged, up and down; the list follows the drag and
    // callback runs when the row is dropped. Each call attaches another ItemTouchHelper.
    EpoxyTouchHelper.initDragging(controller)
      .withRecyclerView(recyclerView)
      .forVerticalList()
      .withTargets(EditorMainMenuItemImageViewModel::class.java, EditorMainMenuItemTextViewModel::class.java)
      .andCallbacks(object : EpoxyTouchHelper.DragCallbacks<EpoxyModel<*>>() {
        // Each step of the drag calls moveLayer, which keeps the controller's layer order in step
        // with the rows on screen.
        override fun onModelMoved(fromPosition: Int, toPosition: Int, modelBeingMoved: EpoxyModel<*>, itemView: View) {
          controller.moveLayer(fromPosition, toPosition)
        }

        // clearView runs once when the drag interaction ends, after all its moves, so callback
        // fires once per drag.
        override fun clearView(model: EpoxyModel<*>, itemView: View) {
          callback()
        }
      })
  }

  fun setSwipeLeftListener(callback: (item: Any?) -> Unit) {
    val recyclerView = binding.rcvLayer
    // Only image and text layer rows can be swiped (left or right); the swiped row's layer goes
    // to callback.
    EpoxyTouchHelper.initSwiping(recyclerView)
      .leftAndRight()
      .withTargets(EditorMainMenuItemImageViewModel::class.java, EditorMainMenuItemTextViewModel::class.java)
      .andCallbacks(object : EpoxyTouchHelper.SwipeCallbacks<EpoxyModel<*>>() {
        // getOrNull passes null when the position is outside items. direction is ignored, so both
        // swipe sides produce the same call.
        override fun onSwipeCompleted(model: EpoxyModel<*>, itemView: View, position: Int, direction: Int) {
          callback(layerItemController.items.getOrNull(position))
        }
      })
  }

  companion object {
    /**
     * The fallback index 0 both inserts at the top and scrolls there.
     */
    private const val UNSET_INDEX = 0
  }
}
