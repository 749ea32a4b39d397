/*
 * Stand-in for the ads SDK's start-up manager (not served by the registries): it is enabled once
 * initialized, and its two loaders only note that they ran, since there are no ads to preload.
 */
package startup

import android.app.Activity
import android.util.Log

class StartupManager {
    private var initialized = false

    val primaryLoader = Loader("primary")
    val secondaryLoader = Loader("secondary")

    fun initialize(activity: Activity) {
        initialized = true
    }

    fun isEnabled(): Boolean = initialized

    class Loader(private val name: String) {
        var loadCount = 0
            private set

        fun load() {
            loadCount++
            Log.i("StartupManager", "$name loader ran")
        }
    }
}
