/*
 * Stores and reads nullable strings in one private preferences file, which each call reopens by
 * name.
 */
package util

import android.content.Context

/**
 * Reads and writes strings of the app's "snap_edit" preferences.
 */
object PreferencesUtils {
    @JvmStatic
    fun getString(context: Context, key: String): String? =
        context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).getString(key, null)

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        // apply() writes in the background, and a null value removes the key.
        context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
