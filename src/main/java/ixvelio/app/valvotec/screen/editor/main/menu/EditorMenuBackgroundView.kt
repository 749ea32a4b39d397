package ixvelio.app.valvotec.screen.editor.main.menu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import databinding.EditorMenuBackgroundBinding
import editormenu.ColorCallbacks
import editormenu.EditorMenuItemView
import editormenu.LayerItem
import image.setImage
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.ColorEpoxyController
import ixvelio.app.valvotec.customview.LayerActionItemView

class EditorMenuBackgroundView(context: Context, attrs: AttributeSet?) : EditorMenuItemView(context, attrs) {
    val binding = EditorMenuBackgroundBinding.inflate(LayoutInflater.from(context), this)
    override val scrollView: NestedScrollView get() = binding.scroller
    override val menuItem: LayerItem get() = item

    /**
     * The click handlers and menuItem read this, so setItem must run before either, or access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var item: EditorMenuBackgroundItem
    /**
     * Each handler passes the current layerId, and a null callback makes the click do nothing.
     */
    var callback: ((Int, Action) -> Unit)? = null
    var replaceColorCallback: ((String) -> Unit)? = null
    var generateBackgroundCallback: ((Int) -> Unit)? = null
    override val optionLockView: LayerActionItemView get() = binding.optionLock

    private val colorEpoxyController by lazy { ColorEpoxyController() }

    init {
        binding.rvColor.setItemSpacingDp(8)
        binding.rvColor.setController(colorEpoxyController)
        colorEpoxyController.setCallbacks(
            ColorCallbacks(
                { color: String -> replaceColorCallback?.invoke(color) },
                this,
            ),
        )

        binding.btnReplace.setOnSingleClickListener {
            callback?.invoke(item.layerId, Action.Replace)
        }
        binding.optionTransform.setOnSingleClickListener {
            callback?.invoke(item.layerId, Action.Transform)
        }
        binding.optionLock.setOnSingleClickListener {
            callback?.invoke(item.layerId, Action.Lock)
        }
        binding.optionDelete.setOnSingleClickListener {
            callback?.invoke(item.layerId, Action.Delete)
        }
        binding.llUnlock.optionUnlock.setOnSingleClickListener {
            callback?.invoke(item.layerId, Action.Unlock)
        }
        binding.generateBackground.setOnSingleClickListener {
            generateBackgroundCallback?.invoke(item.layerId)
        }
    }

    fun setDoneClickListener(listener: View.OnClickListener) {
        binding.btnDone.setOnSingleClickListener {
            listener.onClick(it)
        }
    }

    /**
     * Icon visibility and button label both follow isGenerating, so passing false restores the
     * regenerate text.
     */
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
        // Regeneration is offered only when the background has a non-blank generationStyleId.
        binding.generateBackground.isVisible = !menuItem.generationStyleId.isNullOrBlank()
        colorEpoxyController.setSelectedItem(menuItem.color)
        updateOptionState()
        updateUnlockState()

        // A locked layer shows only the unlock panel, and an unlocked one shows only the option
        // scroller.
        binding.llUnlock.root.isVisible = this.item.run { isLocked }
        binding.scroller.isVisible = !this.item.isLocked
    }
}
