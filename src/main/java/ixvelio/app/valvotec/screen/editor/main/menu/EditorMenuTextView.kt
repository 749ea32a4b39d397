/*
 * Shows the option menu of one text layer. setItem stores the layer and fills the title, selected
 * colour, action views and lock state, and each button then reports through the callbacks with
 * that stored item. The lock toggles replace the stored item with a flipped copy before reporting,
 * so later clicks see the new state until setItem overwrites it.
 */
package ixvelio.app.valvotec.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import app.editor.menu.ClickListenerAdapter
import app.editor.menu.ColorCallbacks
import app.editor.menu.EditorMenuItemView
import app.editor.menu.LayerItem
import com.bumptech.glide.f_2
import com.facebook.appevents.n_2
import databinding.EditorMenuTextBinding
import ixvelio.app.valvotec.customview.ColorEpoxyController
import ixvelio.app.valvotec.customview.LayerActionItemView

/**
 * Menu for a text layer: edit text, style, alignment, colour row, shadow, outline, adjust and the
 * common layer options. Buttons report (view, item) to [callback] and colours (item, "#RRGGBB")
 * to [colorCallback]; lock and unlock first flip the item's lock. setItem must run before any click.
 */
class EditorMenuTextView(context: Context, attrs: AttributeSet?) : EditorMenuItemView(context, attrs) {

    /**
     * Inflated with this view as the parent, so the layout's views attach here; the overridden
     * view properties below read from it on each access.
     */
    val binding = EditorMenuTextBinding.inflate(LayoutInflater.from(context), this)

    override val scrollView: NestedScrollView get() = binding.scroller
    override val shadowView: LayerActionItemView get() = binding.btnShadow
    override val outlineView: LayerActionItemView get() = binding.btnOutline
    override val adjustView: LayerActionItemView get() = binding.optionAdjust
    override val optionLockView: LayerActionItemView get() = binding.optionLock
    override val menuItem: LayerItem get() = item

    /**
     * The click lambdas read this when they run, not at init, so they report whichever item is
     * current at that moment.
     */
    lateinit var item: EditorMenuTextItem
        private set

    var colorCallback: ((Any?, Any?) -> Unit)? = null
    var callback: ((Any?, Any?) -> Unit)? = null

    private val colorEpoxyController by lazy { ColorEpoxyController() }

    init {
        listOf(
            binding.optionEditText, binding.optionStyle, binding.optionAlignment, binding.btnShadow,
            binding.btnOutline, binding.optionAdjust, binding.optionTransform, binding.optionDuplicate,
            binding.optionDelete, binding.btnReset,
        ).forEach { button -> n_2.setOnSingleClickListener(button) { callback?.invoke(it, item) } }
        listOf(binding.optionLock, binding.llUnlock.btnUnlock).forEach { button ->
            n_2.setOnSingleClickListener(button) {
                // Flipping here means the callback receives the requested state: an unlocked item
                // is reported with isLocked = true, and the menu is not yet redrawn.
                item = item.copy(isLocked = !item.isLocked)
                callback?.invoke(it, item)
            }
        }

        binding.rvColor.setItemSpacingDp(8)
        binding.rvColor.setController(colorEpoxyController)
        // Picking a colour reports the current item together with the picked colour to
        // colorCallback; callback is not called for colours.
        colorEpoxyController.setCallbacks(ColorCallbacks({ color -> colorCallback?.invoke(item, color) }, this))
    }

    fun setDoneClickListener(listener: View.OnClickListener) {
        n_2.setOnSingleClickListener(binding.btnDone, ClickListenerAdapter(2, listener))
    }

    fun setItem(item: EditorMenuTextItem) {
        this.item = item
        binding.title.text = item.title
        // Marks the colour row's selection using the layer's text colour as a hex string.
        colorEpoxyController.setSelectedItem(f_2.colorToHex(item.textItem.textColor))
        updateActionViews()
        updateLockView()
        // A locked layer shows only the unlock panel, an unlocked one only the options.
        binding.llUnlock.root.visibility = if (item.isLocked) View.VISIBLE else View.GONE
        binding.scroller.visibility = if (item.isLocked) View.GONE else View.VISIBLE
    }
}
