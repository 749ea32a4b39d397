package permission

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

/**
 * Asks for a runtime permission (POST_NOTIFICATIONS on the home screen) from [context]'s
 * activity. The launcher is registered on the activity's result registry directly, so it can be
 * made at any point of the lifecycle.
 */
class NotificationPermissionHelper(activity: FragmentActivity) {
    val context: Context = activity

    val launcher: ActivityResultLauncher<String> = activity.activityResultRegistry.register(
        "notification_permission",
        ActivityResultContracts.RequestPermission(),
    ) { }
}
