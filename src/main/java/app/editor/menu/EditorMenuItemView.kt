/*
 * Base view for one editor menu entry: subclasses supply the layer item and any action views, and
 * the two update methods restyle those views from the item's current state. A view left null is
 * skipped, so a subclass only provides the actions it shows.
 */
package app.editor.menu

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import utils.BooleanUtils
import yd.LayerOutlineUtils
import z9.LayerShadowUtils
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.LayerActionItemView

abstract class EditorMenuItemView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    abstract val menuItem: LayerItem

    open val optionLockView: LayerActionItemView? = null
    open val outlineView: LayerActionItemView? = null
    open val shadowView: LayerActionItemView? = null
    open val adjustView: LayerActionItemView? = null

    fun updateActionViews() {
        // update outline view
        outlineView?.apply {
            setActive(!LayerOutlineUtils.isNone(menuItem.outline))
        }
        // update shadow view
        shadowView?.apply {
            setActive(!LayerShadowUtils.isNone(menuItem.shadow))
        }
        // update adjust view
        adjustView?.apply {
            val adjusts = BooleanUtils.orEmpty(menuItem.adjusts)
            // Active when any adjustment differs from its default, for example a value of 0.2
            // against a default of 0; an empty list leaves it inactive.
            setActive(adjusts.any { it.value != it.defaultValue })
        }
    }

    fun updateLockView() {
        val isLocked = menuItem.isLocked
        // Shows the action opposite to the current state: a locked item gets the unlock icon and
        // label, and an unlocked one gets the lock pair.
        optionLockView?.apply {
            imageView.setImageResource(
                if (isLocked) {
                    R.drawable.ic_unlock_black_24dp
                } else {
                    R.drawable.ic_lock_black_24dp
                }
            )
            textView.setText(
                if (isLocked) {
                    R.string.common_unlock
                } else {
                    R.string.common_lock
                }
            )
        }
    }

    open val scrollView: NestedScrollView? = null
}
