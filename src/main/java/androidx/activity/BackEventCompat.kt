/*
 * Captures four values from a platform BackEvent once, at construction, into public read-only
 * fields, and prints all four in toString.
 */
package androidx.activity

import android.window.BackEvent

class BackEventCompat(backEvent: BackEvent) {
    @JvmField
    val touchX = a_2.a.d(backEvent)

    @JvmField
    val touchY = a_2.a.e(backEvent)

    @JvmField
    val progress = a_2.a.b(backEvent)

    @JvmField
    val swipeEdge = a_2.a.c(backEvent)

    override fun toString(): String = "BackEventCompat{touchX=$touchX, touchY=$touchY, progress=$progress, swipeEdge=$swipeEdge}"
}
