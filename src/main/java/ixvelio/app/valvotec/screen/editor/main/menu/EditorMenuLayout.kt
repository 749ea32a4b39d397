/*
 * Lets the user resize this menu container vertically by dragging from near its top edge, within
 * 4/12 to 7/12 of the screen height. onInterceptTouchEvent records where a touch starts and
 * resizes the layout live while the finger moves. On release it snaps the height to the minimum or
 * maximum with an animation. callback receives the old and new heights before each change.
 * setHeightToMiddle stores the current height in savedHeight and animates to half the screen.
 */
package ixvelio.app.valvotec.screen.editor.main.menu

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.f_2

import kotlin.math.abs

import app.editor.menu.AnimationHeightUpdater

class EditorMenuLayout(
  context: Context,
  attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

  var callback: ((Int, Int) -> Unit)? = null

  /**
   * The bounds are fractions of the full display height from system Resources. On a 2400 px
   * display they are 800 (min), 1200 (middle) and 1400 (max).
   */
  @get:JvmName("getMenuMinHeight") val minHeight = Resources.getSystem().displayMetrics.heightPixels * 4 / 12
  private val middleHeight = Resources.getSystem().displayMetrics.heightPixels * 6 / 12
  private val maxHeight = Resources.getSystem().displayMetrics.heightPixels * 7 / 12
  /**
   * Starts at middleHeight; only setHeightToMiddle replaces it.
   */
  var savedHeight = middleHeight
    private set

  private var touchStartY = 0f

  // Set on ACTION_DOWN, checked before any drag
  private var startedNearTop = false
  /**
   * Becomes true once a move exceeds 29 px and stays true until the next ACTION_DOWN.
   */
  private var moved = false

  /**
   * A positive diffY means the finger moved up, which grows the menu. A drag is refused when the
   * layout is already at the limit in that direction.
   */
  private fun canDrag(diffY: Float): Boolean {
    if (!startedNearTop || !moved) {
      return false
    }
    if (diffY == 0f) {
      return false
    }
    if (diffY > 0 && height >= maxHeight) {
      return false
    }
    if (diffY < 0 && height <= minHeight) {
      return false
    }
    return true
  }

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    when (ev.action) {
      MotionEvent.ACTION_DOWN -> {
        touchStartY = ev.y
        // Only a touch that starts within f_2.dpToPx(80f) of the top edge can resize the menu.
        startedNearTop = if ((ev.y <= f_2.dpToPx(80.0f)).not()) {
          false
        } else {
          true
        }
        moved = false
      }

      MotionEvent.ACTION_MOVE -> {
        // Example: start at y=50, now at y=10, gives diffY=40, so the menu grows by 40 px.
        val diffY = touchStartY - ev.y
        if (!moved) {
          moved = abs(diffY) > 29
        }
        if (!canDrag(diffY)) {
          // When a drag is refused, the event is handled by the default ViewGroup interception, so
          // children still receive it.
          return super.onInterceptTouchEvent(ev)
        }
        // Clamped to the bounds: a height of 1380 plus 40 becomes 1400.
        val h = (height + diffY.toInt()).coerceAtMost(maxHeight).coerceAtLeast(minHeight)
        callback?.invoke(height, h)
        // Reassigning the changed params triggers a relayout at the new height.
        val layoutParams = layoutParams as ViewGroup.LayoutParams
        layoutParams.height = h
        setLayoutParams(layoutParams)
      }

      MotionEvent.ACTION_UP -> {
        val diffY = touchStartY - ev.y
        if (!canDrag(diffY)) {
          return false
        }
        // A move of more than 8 px snaps in its own direction. A smaller upward move goes to max
        // only from middleHeight or above. The else branch catches a small downward move while
        // taller than middleHeight, which snaps back up to max.
        val h = when {
          diffY > 8 -> maxHeight
          diffY > 0 && height >= middleHeight -> maxHeight
          diffY > 0 -> minHeight
          diffY < -8 -> minHeight
          diffY < 0 && height <= middleHeight -> minHeight
          else -> maxHeight
        }
        // No callback or animation is needed when the snap target equals the current height.
        if (h == height) {
          return false
        }
        callback?.invoke(height, h)
        animateHeight(this, h) {}
        // Claiming the release keeps children from treating the end of the drag as a click.
        return true
      }
    }

    return super.onInterceptTouchEvent(ev)
  }

  fun setHeightToMiddle(callback: () -> Unit) {
    savedHeight = height
    // This uses the app's display metrics rather than the system ones behind the drag bounds.
    // callback goes to AnimationHeightUpdater.
    animateHeight(this, resources.displayMetrics.heightPixels / 2, callback)
  }

  companion object {
    fun animateHeight(layout: EditorMenuLayout, height: Int, callback: () -> Unit) {
      val currentHeight = layout.height
      val animator = ValueAnimator
        .ofInt(currentHeight, height)
      animator.addUpdateListener(AnimationHeightUpdater(layout, height, callback))
      // The duration in milliseconds equals the pixel distance, so 800 to 1400 takes 600 ms and an
      // unchanged height takes 0.
      animator.duration = abs(height - currentHeight).toLong()
      animator.start()
    }
  }
}
