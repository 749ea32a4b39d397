package app.editor.gesture

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import app.editor.layer.GestureTransform
import kotlin.math.sqrt

/**
 * The two-finger state of a layer gesture, driven by LayerTouchHandler: the pair of tracked
 * pointers, the event the gesture started from ([previousEvent]) and, after [update], the current
 * vector between the pointers, its focus (midpoint) and the span ratio to the start.
 */
class MultiTouchDetector(val listener: GestureTransform) {

    var inProgress = false

    /** Set when a tracked pointer went missing; the rest of the touch sequence is ignored. */
    var disabled = false

    var previousEvent: MotionEvent? = null
    private var currentEvent: MotionEvent? = null

    var activePointerId = MotionEvent.INVALID_POINTER_ID
    var secondPointerId = MotionEvent.INVALID_POINTER_ID

    /** True when the active pointer went down (or stayed) last. */
    var firstIsPrimary = false

    var focusX = 0f
    var focusY = 0f

    /** From the active pointer to the second one, in the current event. */
    val vector = PointF()
    private val previousVector = PointF()

    /** The length of [vector], kept by [update]: the caller normalises [vector] in place. */
    var currentSpan = 0f
        private set

    val previousSpan: Float
        get() = sqrt(previousVector.x * previousVector.x + previousVector.y * previousVector.y)

    /** Current span over the span at the gesture's start. */
    val scaleFactor: Float
        get() = currentSpan / previousSpan

    /** Reads the pointer pair from [event] against [previousEvent]. */
    fun update(view: View, event: MotionEvent) {
        currentEvent?.recycle()
        currentEvent = MotionEvent.obtain(event)
        vector.set(0f, 0f)
        currentSpan = 0f
        val previous = previousEvent ?: return
        val prevIndex0 = previous.findPointerIndex(activePointerId)
        val prevIndex1 = previous.findPointerIndex(secondPointerId)
        val index0 = event.findPointerIndex(activePointerId)
        val index1 = event.findPointerIndex(secondPointerId)
        if (prevIndex0 < 0 || prevIndex1 < 0 || index0 < 0 || index1 < 0) {
            disabled = true
            if (inProgress) listener.endGesture(view, this)
            return
        }
        previousVector.set(previous.getX(prevIndex1) - previous.getX(prevIndex0), previous.getY(prevIndex1) - previous.getY(prevIndex0))
        val x0 = event.getX(index0)
        val y0 = event.getY(index0)
        vector.set(event.getX(index1) - x0, event.getY(index1) - y0)
        currentSpan = vector.length()
        focusX = x0 + vector.x * 0.5f
        focusY = y0 + vector.y * 0.5f
    }

    fun reset() {
        previousEvent?.recycle()
        previousEvent = null
        currentEvent?.recycle()
        currentEvent = null
        inProgress = false
        disabled = false
        activePointerId = MotionEvent.INVALID_POINTER_ID
        secondPointerId = MotionEvent.INVALID_POINTER_ID
    }

    companion object {
        /** The index of a pointer of [event] other than [otherPointerId] and [removedIndex]; -1 if none. */
        @JvmStatic
        fun findOtherPointer(event: MotionEvent, otherPointerId: Int, removedIndex: Int): Int {
            val otherIndex = event.findPointerIndex(otherPointerId)
            for (i in 0 until event.pointerCount) {
                if (i != removedIndex && i != otherIndex) return i
            }
            return -1
        }
    }
}
