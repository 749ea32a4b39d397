/*
 * Handles HomeTemplateFragment events in one Function1 class chosen by kind: kind 0 shows new
 * RemovingImageData in the Epoxy controller, kind 1 sends a back event and goes back, and every
 * other kind opens BackgroundGenerationActivity with the current removing-image data.
 */
package app.home.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.valvotec.screen.backgroundgeneration.BackgroundGenerationActivity
import ixvelio.app.valvotec.screen.home.home.HomeTemplateFragment
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import template.TemplateItems

/**
 * Callbacks of [HomeTemplateFragment]; [kind] selects which one this instance is.
 */
class HomeTemplateClickHandler(
    private val fragment: HomeTemplateFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            // A null value skips the update; the cutout uri is set before setItems, which receives
            // a list that TemplateItems.build makes from the data and the ViewModel's current categories.
            0 -> (value as RemovingImageData?)?.let {
                fragment.createController().cutoutUri = it.objecturi
                val items = fragment.baseViewModel.categories.value
                fragment.createController().items = TemplateItems.build(it, items)
            }

            1 -> {
                val tracker = fragment.getTracker()
                tracker.backIconClick().send()
                fragment.onBackPressed()
            }

            else -> fragment.run {
                val bundle = Bundle()
                Firebase.analytics.logEvent("TEMPLATE_SELECT_CLICK_BACKGROUND_GENERATION", bundle)
                // The extra may be null when removingImageData holds no value; it is passed as it
                // is under the key "data".
                startActivity(
                    Intent(requireContext(), BackgroundGenerationActivity::class.java)
                        .putExtra("data", baseViewModel.removingImageDataState.value as Parcelable?),
                )
            }
        }
    }
}
