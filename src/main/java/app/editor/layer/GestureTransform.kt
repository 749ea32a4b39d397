/*
 * Keeps the baseline scale, rotation, focus point and pointer axis that each accepted two-finger
 * move is measured against. beginGesture copies the detector's focus and vector and resets scale
 * and rotation; endGesture does nothing.
 */
package app.editor.layer

import android.graphics.PointF
import android.view.View
import app.editor.gesture.MultiTouchDetector

/**
 * Live transform state used for gesture handling logic.
 */
class GestureTransform(
  val touchHandler: LayerTouchHandler
) {
  var scale = 1f
  var rotation = 0f

  var focusX = 0f
  var focusY = 0f

  val axisVector = PointF()

  fun beginGesture(
    view: View,
    detector: MultiTouchDetector
  ) {
    focusX = detector.focusX
    focusY = detector.focusY
    axisVector.set(detector.vector)
    scale = 1f
    rotation = 0f
  }

  fun endGesture(
    view: View,
    detector: MultiTouchDetector
  ) {
  }
}
