package app.premium.tier

import android.view.View
import app.insertlayer.InsertLayerBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ixvelio.app.valvotec.R

/**
 * Bottom-sheet callback by kind. Kind 1 (InsertLayerBottomSheetFragment): keeps the sheet's bottom
 * tab bar at the lower edge of the visible part of the sheet while it slides.
 */
class TierSheetCallback(private val target: Any, private val kind: Int) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {}

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        when (kind) {
            else -> {
                val fragment = target as InsertLayerBottomSheetFragment
                val parent = bottomSheet.parent as? View ?: return
                val visibleHeight = parent.height - bottomSheet.top
                val barHeight = fragment.resources.getDimensionPixelSize(R.dimen.insert_replace_layer_bottom_height)
                fragment.binding.llBottomTab.y = (visibleHeight - barHeight).toFloat()
            }
        }
    }

    override fun equals(other: Any?): Boolean = other is TierSheetCallback && other.target === target && other.kind == kind

    override fun hashCode(): Int = System.identityHashCode(target) * 31 + kind
}
