/*
 * Shows the menu for a background layer and turns its taps into callbacks. Because item is
 * lateinit, setItem must run before any handler or menuItem reads it. setItem fills the preview,
 * title and color picker, then shows either the unlock bar or the scrolling options, depending on
 * the lock flag. In init, each button and the color list are wired once to an ActionClickListener
 * with its own action code from 0 to 6. setGeneratingBackground switches the regenerate button
 * between its idle label and its busy label.
 */
package ixvelio.app.valvotec.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import app.editor.menu.ActionClickListener
import app.editor.menu.ColorCallbacks
import app.editor.menu.EditorMenuItemView
import app.editor.menu.LayerItem
import com.facebook.appevents.n_2
import databinding.EditorMenuBackgroundBinding
import image.setImage
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.ColorEpoxyController
import ixvelio.app.valvotec.customview.LayerActionItemView

class EditorMenuBackgroundView(context: Context, attrs: AttributeSet?) : EditorMenuItemView(context, attrs) {
    val binding = EditorMenuBackgroundBinding.inflate(LayoutInflater.from(context), this)
    override val scrollView: NestedScrollView get() = binding.scroller
    override val menuItem: LayerItem get() = item

    /**
     * The renamed JVM setter avoids a clash with setItem(EditorMenuBackgroundItem) below, which
     * would otherwise have the same JVM signature.
     */
    @set:JvmName("setItemValue")
    lateinit var item: EditorMenuBackgroundItem
    /**
     * Each handler passes the clicked view and the current item (see ActionClickListener), and a
     * null callback makes the click do nothing.
     */
    var callback: ((View, LayerItem) -> Unit)? = null
    var replaceColorCallback: ((EditorMenuBackgroundItem) -> Unit)? = null
    var generateBackgroundCallback: ((EditorMenuBackgroundItem) -> Unit)? = null
    override val optionLockView: LayerActionItemView get() = binding.optionLock

    private val colorEpoxyController by lazy { ColorEpoxyController() }

    init {
        binding.rvColor.setItemSpacingDp(8)
        binding.rvColor.setController(colorEpoxyController)
        // Color taps go through action code 6, using the same listener type as the buttons below.
        colorEpoxyController.setCallbacks(
            ColorCallbacks(
                ActionClickListener(this, 6),
                this,
            ),
        )

        n_2.setOnSingleClickListener(binding.btnReplace, ActionClickListener(this, 0))
        n_2.setOnSingleClickListener(binding.optionTransform, ActionClickListener(this, 1))
        n_2.setOnSingleClickListener(binding.optionLock, ActionClickListener(this, 2))
        n_2.setOnSingleClickListener(binding.optionDelete, ActionClickListener(this, 3))
        n_2.setOnSingleClickListener(binding.llUnlock.optionUnlock, ActionClickListener(this, 4))
        n_2.setOnSingleClickListener(binding.generateBackground, ActionClickListener(this, 5))
    }

    fun setDoneClickListener(listener: View.OnClickListener) {
        // Wraps the listener in a lambda so the done button goes through the same n_2 helper as
        // the action buttons.
        n_2.setOnSingleClickListener(binding.btnDone) {
            listener.onClick(it)
        }
    }

    fun setGeneratingBackground(isGenerating: Boolean) {
        binding.icRegenerateBg.isVisible = isGenerating
        binding.generateBackground.text = context.getString(
            if (isGenerating) R.string.background_generating else R.string.regenerate_background,
        )
    }

    fun setItem(menuItem: EditorMenuBackgroundItem) {
        this.item = menuItem
        binding.preview.setImage(menuItem.color, menuItem.uri)
        binding.title.text = menuItem.title
        // Regeneration is offered only when the item has a style id; a null, empty or
        // whitespace-only id hides the button.
        binding.generateBackground.isVisible = !menuItem.generationStyleId.isNullOrBlank()
        colorEpoxyController.setSelectedItem(menuItem.color)
        updateActionViews()
        updateLockView()

        // A locked item shows only the unlock bar and hides the scroller, and an unlocked item
        // shows the reverse, so exactly one of the two is visible.
        binding.llUnlock.root.isVisible = this.item.run { isLocked }
        binding.scroller.isVisible = !this.item.isLocked
    }
}
