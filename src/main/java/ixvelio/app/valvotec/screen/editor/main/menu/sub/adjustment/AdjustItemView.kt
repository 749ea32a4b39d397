package ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import databinding.AdjustItemBinding

/**
 * Epoxy generates AdjustItemViewModel_ from this class; each annotated setter becomes a model
 * property the controller sets.
 */
@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class AdjustItemView(context: Context) : FrameLayout(context) {

    /**
     * Attaches the inflated layout to this frame as its child.
     */
    val binding = AdjustItemBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
    )

    /**
     * Title of the adjustment item.
     */
    @set:ModelProp
    lateinit var title: String

    /**
     * Icon of the adjustment item.
     */
    @set:ModelProp
    @DrawableRes var icon: Int = View.NO_ID

    /**
     * Listener invoked when item is clicked.
     */
    @set:CallbackProp
    var clickListener: OnClickListener? = null

    /**
     * Indicates whether the item is currently selected on the UI.
     */
    @set:ModelProp
    var itemSelected: Boolean = false

    /** Shows the props once Epoxy has set them; a non-positive icon id means no icon. */
    @AfterPropsSet
    fun bind() {
        if (icon > 0) binding.iconView.setImageResource(icon)
        binding.titleView.text = title
        binding.itemContainer.isSelected = itemSelected
        binding.iconView.isSelected = itemSelected
        binding.itemContainer.setOnClickListener(clickListener)
    }
}
