package com.bumptech.glide

import android.content.res.Resources

/**
 * Unit helpers shared by the screens.
 */
object f_2 {
    /** Converts density-independent pixels to pixels. */
    @JvmStatic
    fun m(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
}
