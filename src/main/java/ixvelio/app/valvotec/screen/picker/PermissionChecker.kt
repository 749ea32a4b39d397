package ixvelio.app.valvotec.screen.picker

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * Storage-permission helper of a fragment's gallery (the editor's gallery tab), over
 * [ImagePickerPermissions]: check, request, wait for a grant (e.g. given later in the system
 * settings) and open this app's settings page.
 */
class PermissionChecker(private val fragment: Fragment) {
    private val granted = MutableStateFlow(false)

    private fun permissions() = ImagePickerPermissions(fragment.requireActivity())

    fun isGranted(): Boolean = permissions().hasStoragePermissions().also { if (it) granted.value = true }

    fun requestPermission(callback: (Boolean) -> Unit) {
        permissions().requestStoragePermissions { result ->
            if (result) granted.value = true
            callback(result)
        }
    }

    /** Suspends until a check or a request has seen the permission granted. */
    suspend fun awaitGranted() {
        granted.first { it }
    }

    fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", fragment.requireActivity().packageName, null)
        fragment.startActivity(intent)
    }
}
