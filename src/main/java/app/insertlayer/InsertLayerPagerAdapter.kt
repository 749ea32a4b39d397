/*
 * Supplies a ViewPager2 adapter whose page count always equals the size of the tab list passed in.
 */
package app.insertlayer

import androidx.fragment.app.FragmentActivity
import m6.e_2
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab

class InsertLayerPagerAdapter(
    activity: FragmentActivity,
    private val tabs: List<InsertLayerTab>
): e_2(activity) {
    override fun getItemCount(): Int {
        return tabs.size
    }
}
