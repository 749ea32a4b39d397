package app.codec

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import ixvelio.app.valvotec.screen.picker.ImagePickerPermissions as PermissionHandler

// Kind 24 of DispatchLambda2, which stays out of the build (see README); this is the copy the app runs.
class OpenAppSettingsCallback(val target: Any?) : () -> Any? {
    override operator fun invoke(): Any? {
        return (
                target as PermissionHandler
                                ).let {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The "package" scheme with this app's package name opens its own
                        // details page in system settings.
                        this.data = Uri.fromParts("package", it.activity.packageName, null)
                        it.activity.startActivity(this)
                    }
                    Unit
                }
    }
}
