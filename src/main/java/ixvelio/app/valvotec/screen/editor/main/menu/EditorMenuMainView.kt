package ixvelio.app.valvotec.screen.editor.main.menu

import app.codec.DispatchLambda2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper

import com.airbnb.epoxy.j0_2
import com.airbnb.epoxy.k0_2
import com.facebook.appevents.n_2

import kotlinx.coroutines.launch

import app.util.EditorMenuMainBinding

import app.media.SwipeCallbacks

import sd.LayerDragCallbacks

import ixvelio.app.valvotec.screen.editor.main.menu.main.EditorMainMenuEpoxyController
import ixvelio.app.valvotec.screen.editor.main.menu.main.EditorMainMenuItemImageViewModel
import ixvelio.app.valvotec.screen.editor.main.menu.main.EditorMainMenuItemTextViewModel

import vq.LayerItem
import vq.MenuClickListener
import vq.SwipeAdapter

import yd.LayerOutlineUtils

class EditorMenuMainView(
  context: Context,
  attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

  val layerItemController by lazy { EditorMainMenuEpoxyController() }

  private val binding = EditorMenuMainBinding.inflate(LayoutInflater.from(context), this)

  var addTextCallback: (() -> Unit)? = null

  var resizeCallback: (() -> Unit)? = null
  var insertCallback: (() -> Unit)? = null

  /**
   * Returns without inserting at a bad index; null, or an index outside 0..size, puts the layer at
   * 0. With 3 items, index 3 appends and index 5 goes to 0.
   */
  fun insertLayer(layer: LayerItem, index: Int?) {
    val validIndex = if(index != null && index in 0..layerItemController.items.size) index else UNSET_INDEX
    layerItemController.addLayer(layer, validIndex)

    LayerOutlineUtils.getViewScope(this).launch {
      // Scrolls to the position actually used, so the new layer comes into view.
      binding.rcvLayer.scrollToPosition(validIndex)
    }
  }

  init {
    binding.rcvLayer.setController(layerItemController)

    n_2.N(binding.btnInsert, MenuClickListener(this, 2))
    n_2.N(binding.btnResize, MenuClickListener(this, 0))
    n_2.N(binding.btnAddText, MenuClickListener(this, 1))
  }

  fun setDraggingListener(callback: () -> Unit) {
    val recyclerView = binding.rcvLayer
    val controller = layerItemController
    val dragListener = DispatchLambda2(callback, 28)
    // Only image and text layer rows can be dragged.
    val targets = listOf(
      EditorMainMenuItemImageViewModel::class.java,
      EditorMainMenuItemTextViewModel::class.java,
    )
    // Movement flags: drag up/down, no swipe
    val config = k0_2()
    config.a = 196611
    config.b = targets
    val dragCallbacks = LayerDragCallbacks(2, controller, dragListener)
    // Each call attaches another ItemTouchHelper to the same list.
    ItemTouchHelper(j0_2(config, controller, dragCallbacks)).attachToRecyclerView(recyclerView)
  }

  fun setSwipeLeftListener(callback: (item: Any?) -> Unit) {
    val recyclerView = binding.rcvLayer
    val swipeAdapter = SwipeAdapter(1, callback)
    // Only image and text layer rows can be swiped.
    val targets = listOf(
      EditorMainMenuItemImageViewModel::class.java,
      EditorMainMenuItemTextViewModel::class.java,
    )
    // Movement flags: swipe left/right, no drag
    val config = k0_2()
    config.a = 3084
    config.b = targets
    val swipeCallbacks = SwipeCallbacks(swipeAdapter, 3)
    ItemTouchHelper(j0_2(config, swipeCallbacks)).attachToRecyclerView(recyclerView)
  }

  companion object {
    private const val UNSET_INDEX = 0
  }
}
