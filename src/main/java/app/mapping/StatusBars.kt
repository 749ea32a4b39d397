package app.mapping

import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

// Status-bar helpers of CommonUtils, which stays out of the build (see README); this is the copy the app runs.
object StatusBars {
    @JvmStatic
    fun makeStatusBarTransparent(activity: android.app.Activity) {
        activity.window.apply {
            // The window must stop using the translucent status flag and draw its own system
            // bar backgrounds, or statusBarColor has no effect.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // This assignment replaces all existing system UI flags. LAYOUT_FULLSCREEN lets
            // content draw under the status bar, and LIGHT_STATUS_BAR requests dark icons.
            decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            statusBarColor = Color.TRANSPARENT
        }
    }

    @JvmStatic
    fun setStatusBarColor(activity: android.app.Activity, colorRes: Int) {
        val window: Window? = activity.window
        if (window != null) {
            val flags = window.decorView.systemUiVisibility
            window.statusBarColor = androidx.core.content.ContextCompat.getColor(activity, colorRes)
            // OR keeps the existing flags and only adds the light status bar flag.
            window.decorView.systemUiVisibility = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
