/*
 * Wraps a click listener as a one-argument function. Every index forwards the call in the same
 * way, and an argument that is not a View throws ClassCastException.
 */
package app.editor.menu

import android.view.View

class ClickListenerAdapter(
    val index: Int,
    val listener: View.OnClickListener
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val v = p1 as View
        when (index) {
            0 -> {
                listener.onClick(v)
            }

            1 -> {
                listener.onClick(v)
            }

            else -> {
                listener.onClick(v)
            }
        }
    }
}
