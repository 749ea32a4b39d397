package databinding

import android.view.LayoutInflater
import android.view.View
import ixvelio.app.valvotec.R

/**
 * View binding of activity_splash.
 */
class ActivitySplashBinding(val root: View, val loadingProgress: View) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySplashBinding {
            val root = inflater.inflate(R.layout.activity_splash, null, false)
            return ActivitySplashBinding(root, root.findViewById(R.id.loadingProgress))
        }
    }
}
