/*
 * Supplies a ViewPager2 with the backdrop images repeated 69 times so paging looks endless, and
 * auto-scrolls one page per delay, jumping back to an early copy near the end.
 */
package app.premium

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.delay
import ixvelio.app.valvotec.R

class BackdropSliderAdapter : RecyclerView.Adapter<BackdropViewHolder>() {
    /**
     * Must be assigned before the adapter is attached or autoScroll runs; any earlier read throws.
     */
    lateinit var backdrops: List<Int>

    override fun getItemCount(): Int = backdrops.size * 69 // Large number for seamless looping
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackdropViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_premium_backdrop, parent, false)
        return BackdropViewHolder(view)
    }
    override fun onBindViewHolder(holder: BackdropViewHolder, position: Int) {
        // Wraps the page index onto the list: with 3 backdrops, page 7 shows backdrop 1.
        val backdropResId = backdrops[position % backdrops.size]
        (holder.itemView as ImageView).setImageResource(backdropResId)
    }

    suspend fun autoScroll(viewPager: ViewPager2, delayMillis: Long) {
        val itemCount = itemCount
        if (itemCount == 0) return // Nothing to scroll

        // Calculate the start and end positions for continuous scrolling
        val middleIndex = backdrops.size * 2 // Start from the third full set
        val position = backdrops.size * 67 // Large number for seamless scrolling

        viewPager.setCurrentItem(middleIndex, false) // Set initial item without animation
        delay(delayMillis.toLong())

        // Never exits on its own; it stops only when the calling coroutine is cancelled.
        while (true) {
            val currentItem = viewPager.currentItem
            // With 3 backdrops this cycles pages 6 through 200 and then snaps back to 6, staying
            // clear of both ends of the 207 pages.
            val nextItem = if (currentItem in middleIndex..<(position - 1)) {
                currentItem + 1
            } else {
                middleIndex
            }
            viewPager.setCurrentItem(nextItem, true)
            delay(delayMillis.toLong())
        }
    }
}
