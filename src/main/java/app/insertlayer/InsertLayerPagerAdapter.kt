/*
 * Supplies a ViewPager2 adapter whose page count always equals the size of the tab list passed in.
 */
package app.insertlayer

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import collection.CollectionFragment
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery.GalleryFragment
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.GraphicFragment
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock.StockFragment
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab

class InsertLayerPagerAdapter(
    activity: FragmentActivity,
    private val tabs: List<InsertLayerTab>
): FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return tabs.size
    }

    /** The page of each tab. */
    override fun createFragment(position: Int): Fragment = when (tabs[position]) {
        InsertLayerTab.COLLECTION -> CollectionFragment()
        InsertLayerTab.GALLERY -> GalleryFragment()
        InsertLayerTab.GRAPHIC -> GraphicFragment()
        InsertLayerTab.STOCK -> StockFragment()
    }
}
