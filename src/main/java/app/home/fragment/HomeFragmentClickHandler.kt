/*
 * Handles HomeFragment's clicks and state-driven events in one Function1 class, branching on the
 * constructor's kind. Branches 1 and 2 and the View-id branch log an event name and a Bundle to
 * Firebase Analytics, then open the picker through HomeFragment.openPicker. Branch 0 turns a pending
 * background Uri into a storage-permission request. Branch 4 launches ImagePickerActivity when the
 * gallery request flag is true. Branches 0 and 4 reset their ViewModel state once they act, so the
 * stored request is cleared after it is used.
 */
package app.home.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import kotlinx.coroutines.flow.update
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingBackgroundActivity
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.home.home.HomeFragment
import ixvelio.app.valvotec.screen.picker.ImagePickerActivity
import ixvelio.app.valvotec.screen.picker.ImagePickerPermissions

/**
 * Click and result callbacks of [HomeFragment]; [kind] selects which one this instance is.
 */
class HomeFragmentClickHandler(
    private val fragment: HomeFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            // A null Uri skips the whole branch, including the reset of pendingBackgroundUri.
            0 -> (value as Uri?)?.let { uri ->
                // Once storage access is granted, the photo goes to background removal.
                val pickAction = {
                    fragment.cameraLauncher.launch(
                        Intent(fragment.requireContext(), RemovingBackgroundActivity::class.java).apply { data = uri },
                    )
                }
                (fragment.templatePicker.value as ImagePickerPermissions).requestStoragePermissions(
                    ConditionalFunction(pickAction, 0),
                )
                // Cleared as soon as the permission request is issued, before any result arrives;
                // the Uri is still held by the PickedUriAction inside PermissionResultCallback.
                fragment.baseViewModel.pendingBackgroundUri.update { null }
            }

            1 -> fragment.run {
                val bundle = Bundle()
                Firebase.analytics.logEvent("HOMEPAGE_CLICK_BACKGROUND_GENERATION", bundle)
                HomeFragment.openPicker(this,)
            }

            2 -> fragment.run {
                showAddPhotoButton()
                Firebase.analytics.logEvent("HOMEPAGE_CLICK_ADD_PHOTO", Bundle())
                HomeFragment.openPicker(this,)
            }

            3 -> fragment.run { showAddPhotoButton() }
            4 -> {
                val enabled = value as Boolean
                // Only true launches the picker; resetting openGalleryRequested to false means
                // another true is needed before the next launch.
                if (enabled) {
                    fragment.galleryLauncher.launch(
                        Intent(
                            fragment.requireContext(),
                            ImagePickerActivity::class.java,
                        ),
                    )
                    fragment.baseViewModel.openGalleryRequested.update { false }
                }
            }

            else -> fragment.run {
                // Only iv_photo and iv_take_photo react, and every other id falls to the empty
                // branch; for iv_take_photo the picker opens before the event is logged, the reverse of
                // iv_photo.
                when ((value as View).id) {
                    R.id.iv_photo -> {
                        val bundle = Bundle()
                        Firebase.analytics.logEvent("HOMEPAGE_CLICK_PHOTO_LIBRARY", bundle)
                        HomeFragment.openPicker(this,)
                    }

                    R.id.iv_take_photo -> {
                        HomeFragment.openPicker(this,)
                        Firebase.analytics.logEvent("HOMEPAGE_CLICK_GEN_BG", Bundle())
                    }

                    else -> {}
                }
            }
        }
    }
}
