/*
 * Routes touches on the selected layer view into three callbacks: a press on the first finger
 * down, move deltas and a release on the last finger up. A move delta carries either a one-finger
 * drag offset or a two-finger change in scale, rotation and focus. Each event goes first to a tap
 * GestureDetector. If a target is set, it then passes through the two-finger tracker, which drives
 * MultiTouchDetector state, and then the drag tracker, which drops drag deltas while a two-finger
 * gesture runs. The two trackers keep separate active pointer ids, and GestureTransform holds the
 * baseline each two-finger move is measured from.
 */
package app.editor.layer

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.editor.gesture.MultiTouchDetector
import kotlin.math.atan2
import kotlin.math.sqrt

class LayerTouchHandler(
  context: Context,
  gestureListener: LayerGestureListener,
  val onPressCallback: (View) -> Unit,
  val onMoveCallback: (View, TitleClickListener) -> Unit,
  val onReleaseCallback: (View) -> Unit
) : View.OnTouchListener {

  /**
   * The GestureTransform created here is what detector.listener returns below, and its
   * touchHandler points back at this handler.
   */
  val multiTouchDetector = MultiTouchDetector(GestureTransform(this))
  val tapDetector = GestureDetector(context, gestureListener)

  var target: View? = null

  /**
   * Last position of the drag pointer. It is updated on every move, even while two fingers act, so
   * a drag that resumes afterwards does not jump.
   */
  var lastX = 0f
  var lastY = 0f
  var activePointerId = MotionEvent.INVALID_POINTER_ID

  /**
   * Taps are detected even without a target; with no target the event is consumed and no other
   * callback runs. Multi-touch runs before the drag step so the drag sees the inProgress state for
   * this same event.
   */
  override fun onTouch(v: View, event: MotionEvent): Boolean {
    tapDetector.onTouchEvent(event)
    val targetView = target ?: return true
    handleMultiTouch(targetView, event)
    return handleDrag(targetView, event)
  }

  private fun handleMultiTouch(
    view: View,
    event: MotionEvent
  ) {
    val detector = multiTouchDetector
    val action = event.actionMasked

    // Each new touch sequence starts from a cleared detector, even if the previous one ended
    // without UP or CANCEL.
    if (action == MotionEvent.ACTION_DOWN) {
      detector.reset()
    }

    if (detector.disabled) return

    // Outside a gesture, only DOWN, a second finger and UP matter; moves are ignored until two
    // fingers are down.
    if (!detector.inProgress) {
      when (action) {
        MotionEvent.ACTION_DOWN -> {
          detector.activePointerId = event.getPointerId(0)
          detector.firstIsPrimary = true
        }
        MotionEvent.ACTION_POINTER_DOWN -> {
          if (detector.previousEvent != null) {
            detector.previousEvent?.recycle()
          }
          detector.previousEvent = MotionEvent.obtain(event)
          val pointerIndex = event.actionIndex
          val firstPointerIndex = event.findPointerIndex(detector.activePointerId)
          val secondPointerId = event.getPointerId(pointerIndex)
          detector.secondPointerId = secondPointerId
          // If the recorded first pointer is gone, or is the finger just added, another pointer
          // takes its place so the pair keeps two distinct ids.
          if (firstPointerIndex < 0 || firstPointerIndex == pointerIndex) {
            detector.activePointerId = event.getPointerId(
              MultiTouchDetector.findOtherPointer(event, secondPointerId, -1)
            )
          }
          detector.firstIsPrimary = false
          detector.update(view, event)
          detector.listener.beginGesture(view, detector)
          detector.inProgress = true
        }
        MotionEvent.ACTION_UP -> {
          detector.reset()
        }
      }
    } else {
      when (action) {
        MotionEvent.ACTION_UP -> {
          detector.reset()
        }

        // A further finger restarts the gesture. The old gesture is ended, the new finger becomes
        // the second pointer, and one of the old pair stays first, chosen by firstIsPrimary.
        MotionEvent.ACTION_POINTER_DOWN -> {
          detector.listener.endGesture(view, detector)
          val activeId = detector.activePointerId
          val secondId = detector.secondPointerId

          detector.reset()

          detector.previousEvent = MotionEvent.obtain(event)
          detector.activePointerId = if (!detector.firstIsPrimary) secondId else activeId
          detector.secondPointerId = event.getPointerId(event.actionIndex)
          detector.firstIsPrimary = false

          if (event.findPointerIndex(detector.activePointerId) < 0 ||
            detector.activePointerId == detector.secondPointerId
          ) {
            detector.activePointerId = event.getPointerId(
              MultiTouchDetector.findOtherPointer(
                event,
                detector.secondPointerId,
                -1
              )
            )
          }

          detector.update(view, event)
          detector.listener.beginGesture(view, detector)
          detector.inProgress = true
        }

        MotionEvent.ACTION_POINTER_UP -> {
          val pointerCount = event.pointerCount
          val actionIndex = event.actionIndex
          val pointerId = event.getPointerId(actionIndex)
          var shouldEndGesture = false

          // With three or more fingers, lifting one of the tracked pair swaps in another finger
          // and restarts the gesture, while lifting an untracked finger only refreshes the
          // detector. With two fingers, the gesture always ends.
          if (pointerCount > 2) {
            if (pointerId == detector.activePointerId) {
              val newPointerIndex = MultiTouchDetector.findOtherPointer(
                event,
                detector.secondPointerId,
                actionIndex
              )
              if (newPointerIndex >= 0) {
                detector.listener.endGesture(view, detector)
                detector.activePointerId = event.getPointerId(newPointerIndex)
                detector.firstIsPrimary = true
                detector.previousEvent?.recycle()
                detector.previousEvent = MotionEvent.obtain(event)
                detector.update(view, event)
                detector.listener.beginGesture(view, detector)
                detector.inProgress = true
              } else {
                // No replacement finger exists, so the gesture ends below.
                shouldEndGesture = true
              }

            } else if (pointerId == detector.secondPointerId) {
              val newPointerIndex = MultiTouchDetector.findOtherPointer(
                event,
                detector.activePointerId,
                actionIndex
              )
              if (newPointerIndex >= 0) {
                detector.listener.endGesture(view, detector)
                detector.secondPointerId = event.getPointerId(newPointerIndex)
                detector.firstIsPrimary = false
                detector.previousEvent?.recycle()
                detector.previousEvent = MotionEvent.obtain(event)
                detector.update(view, event)
                detector.listener.beginGesture(view, detector)
                detector.inProgress = true
              } else {
                shouldEndGesture = true
              }
            }

            if (detector.previousEvent != null) {
              detector.previousEvent?.recycle()
            }
            detector.previousEvent = MotionEvent.obtain(event)
            detector.update(view, event)

          } else {
            shouldEndGesture = true
          }

          // The focus is pinned to the finger still down. Its id is assigned after reset so the
          // cleared state does not overwrite it, letting the next second finger pair with it.
          if (shouldEndGesture) {
            detector.update(view, event)
            val remainingPointerId = if (pointerId == detector.activePointerId) {
              detector.secondPointerId
            } else {
              detector.activePointerId
            }
            val pointerIndex = event.findPointerIndex(remainingPointerId)

            detector.focusX = event.getX(pointerIndex)
            detector.focusY = event.getY(pointerIndex)

            detector.listener.endGesture(view, detector)
            detector.reset()

            detector.activePointerId = remainingPointerId
            detector.firstIsPrimary = true
          }
        }

        MotionEvent.ACTION_MOVE -> {
          detector.update(view, event)
          // Moves where the span shrinks below 0.67 of the previous span change nothing, the
          // baseline included. A span going from 100 to 60 (ratio 0.6) is skipped.
          if (detector.currentSpan / detector.previousSpan > 0.67f) {
            // Apply the transform only while the span ratio stays above 0.67.
            val gTransform = detector.listener
            val touchHandler = gTransform.touchHandler
            val target1 = touchHandler.target ?: return

            val delta = TitleClickListener().apply {
              // Scale is passed as a difference plus one, not a ratio: going from 1.2 to 1.5 gives
              // 1.3.
              scale = detector.scaleFactor - gTransform.scale + 1
            }
            // Both the stored start axis and the detector's vector are normalised in place before
            // their angles are taken.
            val oldVec = gTransform.axisVector
            val vec = detector.vector
            val v =
              sqrt((oldVec.x * oldVec.x + oldVec.y * oldVec.y).toDouble()).toFloat()
            oldVec.x /= v
            oldVec.y /= v
            val v2 = sqrt((vec.x * vec.x + vec.y * vec.y).toDouble()).toFloat()
            vec.x /= v2
            vec.y /= v2

            val oldAngle = atan2(oldVec.y.toDouble(), oldVec.x.toDouble())
            val newAngle = atan2(vec.y.toDouble(), vec.x.toDouble())
            // rot is the angle in degrees from the gesture's start axis to the current axis, and
            // the delta is its change since the last accepted move. A start axis of (1,0) and a
            // current axis of (0,1) give 90, so the delta is 30 if the last move saw 60.
            val rot = ((newAngle - oldAngle) * (180 / Math.PI)).toFloat()
            delta.rotation = rot - gTransform.rotation

            delta.dx = detector.focusX - gTransform.focusX
            delta.dy = detector.focusY - gTransform.focusY

            // The baseline is advanced only here, after the deltas have been built from the old
            // values.
            gTransform.scale = detector.scaleFactor
            gTransform.rotation = rot
            gTransform.focusX = detector.focusX
            gTransform.focusY = detector.focusY

            touchHandler.onMoveCallback(target1, delta)
          }
        }
        // Cancel ends the gesture without any release callback.
        MotionEvent.ACTION_CANCEL -> {
          detector.listener.endGesture(view, detector)
          detector.reset()
        }
      }
    }
  }

  private fun handleDrag(v: View, event: MotionEvent): Boolean {
    val action = event.action
    when (action and MotionEvent.ACTION_MASK) {
      MotionEvent.ACTION_DOWN -> {
        activePointerId = event.getPointerId(0)
        val pointerIndex = event.findPointerIndex(activePointerId)
        if (pointerIndex != -1) {
          lastX = event.getX(pointerIndex)
          lastY = event.getY(pointerIndex)
        }
        onPressCallback.invoke(v)
      }

      MotionEvent.ACTION_MOVE -> {
        val pointerIndex = event.findPointerIndex(activePointerId)
        if (pointerIndex != -1) {
          val x = event.getX(pointerIndex)
          val y = event.getY(pointerIndex)
          // Drag deltas are dropped while a two-finger gesture runs, but the last position still
          // moves on.
          if (!multiTouchDetector.inProgress) {
            val delta = TitleClickListener().apply {
              dx = x - lastX
              dy = y - lastY
            }
            onMoveCallback.invoke(v, delta)
          }
          lastX = x
          lastY = y
        }
      }

      MotionEvent.ACTION_UP -> {
        activePointerId = MotionEvent.INVALID_POINTER_ID
        onReleaseCallback.invoke(v)
      }

      MotionEvent.ACTION_POINTER_UP -> {
        // This is the index of the finger that went up. If it was the tracked finger, tracking
        // passes to index 1 when index 0 lifted, and to index 0 otherwise.
        val pointerIndex = (action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr
          MotionEvent.ACTION_POINTER_INDEX_SHIFT
        val pointerId = event.getPointerId(pointerIndex)
        if (pointerId == activePointerId) {
          val newPointerIndex = if (pointerIndex == 0) 1 else 0
          lastX = event.getX(newPointerIndex)
          lastY = event.getY(newPointerIndex)
          activePointerId = event.getPointerId(newPointerIndex)
        }
      }

      // Cancel drops the pointer without calling onReleaseCallback.
      MotionEvent.ACTION_CANCEL -> {
        activePointerId = MotionEvent.INVALID_POINTER_ID
      }
    }

    // Every event is consumed, whatever its action.
    return true
  }
}
