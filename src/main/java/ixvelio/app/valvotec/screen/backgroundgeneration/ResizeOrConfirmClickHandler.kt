/*
 * Handles the background generation screen's events in one function type and picks the action by
 * kind. Kind 0 goes back, 1 opens the resize sheet, 2 takes a new list of template categories, and
 * 3 passes the premium state to the list controller. Any other kind treats its argument as a
 * tapped template. The fragment result keys registered here must match the keys that the opened
 * sheet and dialog post under.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.facebook.appevents.j
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import dialog.BackgroundGenerationConfirmDialogFragment
import extensions.isTrue
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import prefs.isPremiumUser
import result.ConfirmResultListener
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.Template

class ResizeOrConfirmClickHandler(
    val activity: BackgroundGenerationActivity,
    val kind: Int,
) : (Any?) -> Unit {
    override operator fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                Firebase.analytics.logEvent("RESIZE_CLICK_RESIZE", Bundle())
                val fragmentManager = activity.supportFragmentManager
                val aspectRatio = activity.viewModel.aspectRatio
                val listener = ResizeResultListener(activity)
                val sheet = ResizeBottomSheetFragment()
                // The sheet preselects the option that matches the view model's current ratio.
                sheet.originAspectRatio = aspectRatio
                // Registering again under the same key replaces the earlier listener, so repeated
                // taps leave one ResizeResultListener tied to the activity's lifecycle.
                fragmentManager.setFragmentResultListener(
                    "ResizeBackgroundGenerationBottomSheetFragment",
                    activity,
                    listener
                )
                sheet.show(fragmentManager, null)
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val newTemplateList = arg as List<HomeTemplateCategory>
                activity.controller.items = newTemplateList
                // An empty list, or a first category with null items, stops after the controller
                // update and leaves any running progress job untouched.
                val templateList = newTemplateList.firstOrNull()?.items ?: return
                // Cancelling first keeps only one backgroundProgress run alive, working on the
                // first category's items.
                activity.progressJob?.cancel()
                activity.progressJob = activity.lifecycleScope.launch {
                    backgroundProgress(templateList, activity)
                }
            }

            3 -> {
                val isProUser = arg as Boolean
                activity.controller.isPro = isProUser
            }

            else -> {
                val template = arg as Template
                // Pro-only templates send non-premium users to the premium plan and stop there.
                if (template.requiredPro.isTrue) {
                    if (!runBlocking { isPremiumUser() }) {
                        activity.openPremiumPlan()
                        return
                    }
                }
                val path = template.background?.image?.path
                // Templates whose path is null or fails j.fileExists do nothing here.
                if (path != null && j.fileExists(path)) {
                    val fragmentManager = activity.supportFragmentManager
                    val listener = ConfirmResultListener(16, activity, template)
                    val confirmDialog = BackgroundGenerationConfirmDialogFragment()
                    confirmDialog.template = template
                    fragmentManager.setFragmentResultListener(
                        "BackgroundGenerationConfirmDialogFragment",
                        activity,
                        listener
                    )
                    confirmDialog.show(fragmentManager, null)
                }
            }
        }
    }
}
