/*
 * Supplies HomeFragment's zero-argument actions and lazy values through one Function0 class chosen
 * by kind: 0 starts SearchActivity, 1 launches ImagePickerActivity through galleryLauncher, 2
 * builds a NotificationPermissionHelper, and any other kind builds ImagePickerPermissions, both bound to the
 * fragment's activity.
 */
package app.home.fragment

import android.content.Intent
import permission.NotificationPermissionHelper
import ixvelio.app.valvotec.screen.home.home.HomeFragment
import ixvelio.app.valvotec.screen.picker.ImagePickerActivity
import ixvelio.app.valvotec.screen.picker.ImagePickerPermissions
import ixvelio.app.valvotec.screen.search.SearchActivity

/**
 * Actions and lazy initializers of [HomeFragment]; [kind] selects which one this instance is.
 */
class HomeFragmentLazyProvider(
    private val fragment: HomeFragment,
    private val kind: Int,
) : Function0<Any?> {
    /**
     * Kinds 0 and 1 return Unit, so only kind 2 and the other kinds yield a usable object; every
     * branch needs the fragment attached, since requireActivity and requireContext throw
     * otherwise.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> fragment.requireActivity().run {
            startActivity(
                Intent(
                    this,
                    SearchActivity::class.java,
                ),
            )
        }

        1 -> {
            fragment.galleryLauncher.launch(
                Intent(
                    fragment.requireContext(),
                    ImagePickerActivity::class.java,
                ),
            )
        }

        2 -> NotificationPermissionHelper(fragment.requireActivity())
        else -> ImagePickerPermissions(fragment.requireActivity())
    }
}
