/*
 * Handles the resize sheet's clicks by kind: kind 0 only dismisses the sheet, and any other kind
 * treats the argument as the tapped Template.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.valvotec.data.template.Template

class ResizeSheetCallback(
    val sheet: ResizeBottomSheetFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override operator fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                sheet.dismiss()
            }

            else -> {
                val clickItem = arg as Template
                // Picking the original item logs its event and posts no result, so no
                // ResizeResultListener call follows.
                if (clickItem.id == ResizeBottomSheetFragment.ORIGINAL_ITEM_ID) {
                    Firebase.analytics.logEvent("RESIZE_CLICK_ORG", Bundle())
                } else {
                    Firebase.analytics.logEvent(
                        "BACKGROUND_GENERATION_CLICK_SIZE_TEMPLATE",
                        bundleOf(
                            "template_size" to clickItem.getName(sheet.requireContext()),
                        )
                    )
                    // The key matches the listener registered by ResizeOrConfirmClickHandler for
                    // kind 1, and "data" carries the picked aspect ratio.
                    sheet.setFragmentResult(
                        "ResizeBackgroundGenerationBottomSheetFragment",
                        bundleOf(
                            "data" to clickItem.aspectRatio,
                        )
                    )
                }
                // The sheet closes after every template click, original or not.
                sheet.dismiss()
            }
        }
    }
}
