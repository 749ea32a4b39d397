/*
 * Highlights the indicator dot for the selected backdrop page by resetting every dot to inactive
 * and then activating one.
 */
package app.premium

import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity

class BackdropPageChangeListener(
    private val activity: PremiumPlanActivity,
    private val adapter: BackdropSliderAdapter
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val binding = activity.binding
        binding.backdropSliderIndicator.children.forEach {
            it.setBackgroundResource(R.drawable.inactive_dot)
        }
        // Pages repeat the backdrop list, so with 3 backdrops page 7 lights dot 1; this relies on
        // one indicator child per backdrop.
        val activeDotIndex = position % adapter.backdrops.size
        activity.binding.backdropSliderIndicator.getChildAt(activeDotIndex).setBackgroundResource(
            R.drawable.active_dot
        )
    }
}
