/*
 * Inflates activity_main and pairs its root ConstraintLayout with the navView bottom navigation
 * found inside it.
 */
package activitybinding

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import ixvelio.app.valvotec.R

/**
 * View binding of activity_main.
 */
class ActivityMainBinding(val rootLayout: ConstraintLayout, val navView: BottomNavigationView) {
    val root get() = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            // With no parent the layout's own root comes back, so the cast fails unless it is a
            // ConstraintLayout.
            val root = inflater.inflate(R.layout.activity_main, null, false) as ConstraintLayout
            return ActivityMainBinding(root, root.findViewById(R.id.navView))
        }
    }
}
