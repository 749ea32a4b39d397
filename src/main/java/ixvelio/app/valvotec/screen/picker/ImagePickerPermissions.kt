/*
 * Checks and requests storage read access for the picker, choosing permission names by Android API
 * level. A request goes through Dexter only when the check fails, and the outcome reaches the
 * caller's callback.
 */
package ixvelio.app.valvotec.screen.picker

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.karumi.dexter.Dexter

class ImagePickerPermissions(@JvmField val activity: FragmentActivity) {
    /**
     * Check if app has access to storage
     *
     * @return true if has access otherwise false
     */
    fun hasStoragePermissions(): Boolean {
        val permissions =
            if ((Build.VERSION.SDK_INT >= 33)) {
                listOf("android.permission.READ_MEDIA_IMAGES")
            } else {
                listOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                )
            }
        // The result is true only when every listed permission is granted.
        return permissions.all { perm ->
            ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Request storage permission
     *
     * @param callBack Call after get or deny permission
     */
    fun requestStoragePermissions(callBack: (Boolean) -> Unit) {
        // When access is already granted, the callback gets true at once and no dialog is shown.
        if (hasStoragePermissions()) {
            return callBack(true)
        }

        // This repeats the list in hasStoragePermissions, so both lists must change together.
        val permissions =
            if (Build.VERSION.SDK_INT >= 33) {
                listOf("android.permission.READ_MEDIA_IMAGES")
            } else {
                listOf(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                )
            }

        // Dexter asks for the permissions, and PickerPermissionsListener reports the outcome
        // through callBack.
        Dexter.withContext(activity)
            .withPermissions(permissions)
            .withListener(PickerPermissionsListener(callBack, this@ImagePickerPermissions))
            .check()
    }
}
