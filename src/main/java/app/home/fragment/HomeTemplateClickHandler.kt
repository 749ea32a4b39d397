/*
 * Handles HomeTemplateFragment events in one Function1 class chosen by kind: kind 0 shows new
 * RemovingImageData in the Epoxy controller, kind 1 sends a back event and goes back, and every
 * other kind opens BackgroundGenerationActivity with the current removing-image data.
 */
package app.home.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import prefs.PreferencesUtils
import ixvelio.app.valvotec.screen.backgroundgeneration.BackgroundGenerationActivity
import ixvelio.app.valvotec.screen.home.home.HomeTemplateFragment
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData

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
            // a list that qk.a_2.D builds from the data and the ViewModel's current templateItems.
            0 -> (value as RemovingImageData?)?.let {
                fragment.getEpoxyController().setCutoutUri(it.objecturi)
                // Unchecked cast: the call throws if templateItems does not hold a List.
                val items = fragment.getBaseViewModel().templateItems.value as List<*>
                fragment.getEpoxyController().setItems(qk.a_2.D(it, items))
            }

            1 -> {
                val tracker = fragment.tracker
                PreferencesUtils.backEvent(tracker).send()
                fragment.onBackPressed()
            }

            else -> fragment.run {
                val bundle = Bundle()
                od.a_2.a().a.zzy("TEMPLATE_SELECT_CLICK_BACKGROUND_GENERATION", bundle)
                // The extra may be null when removingImageData holds no value; it is passed as it
                // is under the key "data".
                startActivity(
                    Intent(requireContext(), BackgroundGenerationActivity::class.java)
                        .putExtra("data", getBaseViewModel().removingImageData.value as Parcelable?),
                )
            }
        }
    }
}
