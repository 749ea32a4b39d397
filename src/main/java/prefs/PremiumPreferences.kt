/*
 * Reads and writes the premium flag in the private "snap_edit" preferences on the IO dispatcher. A
 * flag that was never saved reads as false.
 */
package prefs

import android.content.Context
import config.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The premium status, kept in the app's "snap_edit" preferences.
private const val KEY_IS_PREMIUM = "IS_PREMIUM"

suspend fun isPremiumUser(): Boolean = withContext(Dispatchers.IO) {
    AppContext.get().getSharedPreferences("snap_edit", Context.MODE_PRIVATE).getBoolean(KEY_IS_PREMIUM, false)
}

suspend fun savePremiumStatus(isPremium: Boolean) = withContext(Dispatchers.IO) {
    // apply() writes to disk in the background, so a read made right after it still returns the
    // new value.
    AppContext.get().getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
        .putBoolean(KEY_IS_PREMIUM, isPremium).apply()
}
