/*
 * Passes the premium screen's pager, cast to ViewPager2, and 3000L to the slider adapter's
 * autoScroll.
 */
package app.premium

import androidx.viewpager2.widget.ViewPager2
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity

suspend fun autoScrollBanner(scroller: BackdropSliderAdapter, activity: PremiumPlanActivity) {
    val binding = activity.binding
    val viewPager = binding.pager as ViewPager2
    scroller.autoScroll(viewPager, 3000L)
}
