package com.facebook.appevents

import android.os.SystemClock
import android.view.View
import androidx.core.view.doOnLayout

/**
 * View helpers shared by the screens.
 */
object n_2 {
    /** The centre of [view] in its parent's coordinates (position plus translation). */
    @JvmStatic
    fun z(view: View): android.graphics.PointF = android.graphics.PointF(view.x + view.width / 2f, view.y + view.height / 2f)

    /** Runs [action] on a click, ignoring clicks that follow the last one within a second. */
    @JvmStatic
    fun setOnSingleClickListener(view: View, action: (View) -> Unit) {
        var lastClickTime = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime >= 1000L) {
                lastClickTime = now
                action(it)
            }
        }
    }

    /** Pads [view] at the top by the status bar inset, on top of its own padding. */
    @JvmStatic
    fun L(view: View) {
        val top = view.paddingTop
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.statusBars())
            v.setPadding(v.paddingLeft, top + bars.top, v.paddingRight, v.paddingBottom)
            insets
        }
    }

    /** Pads [view] at the bottom by the navigation bar inset, on top of its own padding. */
    @JvmStatic
    fun K(view: View) {
        val bottom = view.paddingBottom
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom + bars.bottom)
            insets
        }
    }

    /** Hides the soft keyboard shown for [view]'s window. */
    @JvmStatic
    fun D(view: View) {
        val imm = view.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Shows the soft keyboard for [view] (which should hold the focus). */
    @JvmStatic
    fun O(view: View) {
        val imm = view.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
    }

    /** Runs [action] once [view] has been laid out. */
    @JvmStatic
    fun v(view: View, action: () -> Unit) {
        view.doOnLayout { action() }
    }

    /**
     * Smallest size of aspect [ratio] (width / height) that covers [width] x [height], e.g. ratio 1
     * in 1080 x 1350 gives 1350 x 1350.
     */
    @JvmStatic
    fun B(ratio: Float, width: Int, height: Int): android.util.SizeF =
        if (width.toFloat() / height > ratio) android.util.SizeF(width.toFloat(), width / ratio)
        else android.util.SizeF(height * ratio, height.toFloat())

    /**
     * Largest size of aspect [ratio] (width / height) that fits in [width] x [height], e.g. ratio 1
     * in 1080 x 1350 gives 1080 x 1080.
     */
    @JvmStatic
    fun C(ratio: Float, width: Int, height: Int): android.util.SizeF =
        if (width.toFloat() / height > ratio) android.util.SizeF(height * ratio, height.toFloat())
        else android.util.SizeF(width.toFloat(), width / ratio)
}
