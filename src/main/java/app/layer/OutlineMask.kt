/*
 * Holds a mask bitmap with its size and edge sum.
 */
package app.layer

import android.graphics.Bitmap

data class OutlineMask(
    val size: Int,
    val edgeSum: Int,
    val bitmap: Bitmap
)
