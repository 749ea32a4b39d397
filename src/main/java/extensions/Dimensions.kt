package extensions

import android.content.Context

/** This many dp in pixels. */
fun Int.dp(context: Context): Int = (this * context.resources.displayMetrics.density).toInt()
