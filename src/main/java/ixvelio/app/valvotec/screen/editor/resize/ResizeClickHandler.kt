/*
 * Dispatches clicks on the resize screen back to the owning ResizeActivity, with the fixed action
 * code given at construction choosing the behaviour. Each branch calls into the activity to change
 * the aspect ratio or resize type, finish it, or open the custom-size dialog, and then logs an
 * analytics event. The done branch stores a result, shows the alert and schedules the activity to
 * close later.
 */
package ixvelio.app.valvotec.screen.editor.resize

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.premium.tier.CustomSizeDialog as CustomSizeDialogFragment
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.data.template.Template

/**
 * Click actions of the resize screen; [action] selects the one that runs.
 */
class ResizeClickHandler(
    private val activity: ResizeActivity,
    private val action: Int,
) : (Any?) -> Unit {

    override fun invoke(item: Any?) {
        when (action) {
            0 -> {
                // Only this branch reads item, and a null or non-Template item throws here.
                val template = item as Template
                if (template.id == "Template_Original_Id") {
                    Firebase.analytics.logEvent("RESIZE_CLICK_ORG", Bundle())
                } else {
                    Firebase.analytics.logEvent(
                        "RESIZE_CLICK_SIZE_TEMPLATE",
                        bundleOf("template_size" to template.getName(activity))
                    )
                }
                // The original template and the sized templates both end in this same call; only
                // the logged event differs between them.
                activity.updateAspectRatio(template.aspectRatio)
            }

            1 -> {
                activity.finish()
                Bundle()
            }

            2 -> {
                // A result is set only when the chosen ratio differs from the one passed in, so an
                // unchanged size leaves the activity's default result in place.
                if (activity.resizeData.aspectRatio != activity.aspectRatio) {
                    val result = Intent().putExtra(
                        "data",
                        ResizeActivity.ResizeResult(
                            originalAspectRatio = activity.resizeData.aspectRatio,
                            newAspectRatio = activity.aspectRatio,
                            type = activity.resizeType
                        )
                    )
                    activity.setResult(Activity.RESULT_OK, result)
                }
                activity.binding.alert.visibility = View.VISIBLE
                Firebase.analytics.logEvent("RESIZE_MESSAGE_RESIZE_SUCCESS_LAUNCH", Bundle())
                // Finishing runs two seconds later in lifecycleScope, so the alert stays visible
                // in the meantime, and the wait is cancelled if the activity is destroyed first.
                activity.lifecycleScope.launch {
                    ResizeFinishAfterDelay(activity).run()
                }
                val aspect = activity.aspectRatio
                Firebase.analytics.logEvent(
                    "RESIZE_CLICK_DONE",
                    bundleOf(
                        "width" to aspect.width,
                        "height" to aspect.height,
                        "type" to activity.resizeType
                    )
                )
            }

            3 -> {
                activity.applyResizeType("FILL")
                Firebase.analytics.logEvent("RESIZE_CLICK_FILL", Bundle())
            }

            4 -> {
                activity.applyResizeType("FIT")
                Firebase.analytics.logEvent("RESIZE_CLICK_FIT", Bundle())
            }

            else -> {
                // Any action other than 0 to 4 lands here. The listener is registered before the
                // dialog is shown so its result is not missed, and registering again under the
                // same key replaces the earlier listener.
                activity.supportFragmentManager.setFragmentResultListener(
                    "CustomSizeDialogFragment",
                    activity,
                    FragmentResultListener { _, result ->
                        activity.onCustomSizeResult(result)
                    }
                )

                CustomSizeDialogFragment().apply {
                    trackingPrefix = "RESIZE"
                }.show(activity.supportFragmentManager, null)
                Firebase.analytics.logEvent("RESIZE_CLICK_CUSTOM", Bundle())
            }
        }
    }
}
