/*
 * Turns taps on the preview into layer selection. A single tap hit-tests visible layers by their
 * rendered pixels and falls back to the background view. It then reports the pick and whether the
 * wrapper's handle was hit, and remembers the pick so a following double tap can be forwarded for
 * that same view.
 */
package app.editor.layer

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.layer.LayerView
import app.layer.LayerWrapperView
import androidx.core.view.children
import com.facebook.appevents.n_2
import ixvelio.app.valvotec.screen.editor.main.preview.EditorPreviewView
import utils.BooleanUtils

class LayerGestureListener(
  val preview: EditorPreviewView,
  val onTargetSelected: (View?) -> Unit
) : GestureDetector.SimpleOnGestureListener() {

  var pendingTap: View? = null

  /**
   * Forwards only when a single tap stored a target, and clears the target either way, so one tap
   * feeds at most one double tap.
   */
  override fun onDoubleTap(event: MotionEvent): Boolean {
    val layerView = pendingTap
    if (layerView != null) {
      preview.onDoubleTapListener?.invoke(layerView)
      pendingTap = null
      return true
    }
    pendingTap = null
    return false
  }

  override fun onSingleTapUp(event: MotionEvent): Boolean {
    val container = preview.layerContainerView
    val x = event.x.toInt()
    val y = event.y.toInt()

    val children = ArrayList<Any?>()
    val iterator = container.children.iterator()
    while (iterator.hasNext()) {
      children.add(iterator.next())
    }

    // Hit-test the visible layers against their rendered pixels.
    val hit = (children.reversed() as Iterable<View>)
      .filter { it.visibility == View.VISIBLE }
      .filterIsInstance<LayerView>()
      .firstOrNull { view ->
        val bitmap = view.renderBitmap(false)
        if (bitmap != null && x in 0 until bitmap.width && y in 0 until bitmap.height) {
          bitmap.getPixel(x, y) != 0
        } else {
          false
        }
      }
    val selected = if (hit != null) hit as View else container.backgroundView

    onTargetSelected(selected)
    pendingTap = selected

    val handleTapped = (selected as? LayerWrapperView)?.let { wrapper ->
      var tapped = false
      val handle = wrapper.binding.handleView
      if (handle.visibility == View.VISIBLE) {
        val center = n_2.z(handle)
        // The handle box reaches half its size in each direction from the point n_2.z returns. A
        // 40-pixel-wide handle centred at x 100 accepts x from 80 to 120.
        val left = center.x - handle.width / 2
        val right = center.x + handle.width / 2
        val insideX = event.x in left..right
        val top = center.y - handle.height / 2
        val bottom = center.y + handle.height / 2
        if (insideX && event.y in top..bottom) {
          tapped = true
        }
      }
      tapped
    }
    // Selections that are not wrappers give null here, which is read as false.
    val finalTapped = BooleanUtils.orFalse(handleTapped)

    preview.onSingTapListener?.invoke(selected, finalTapped)
    return true
  }
}
