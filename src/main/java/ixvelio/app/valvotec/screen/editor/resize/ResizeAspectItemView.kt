/*
 * Shows one resize template as an Epoxy item in the picker grid. Epoxy sets the annotated props
 * and then calls bind, which sizes the preview from the template ratio and derives the item width
 * from gridCol. Bind also chooses between the thumbnail and the original icon, then applies the
 * title, the selection tint and the click listener.
 */
package ixvelio.app.valvotec.screen.editor.resize

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import coil.load
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.bumptech.glide.f_2
import kotlin.math.ceil
import kotlin.math.max
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.databinding.LayerResizeItemViewBinding

/**
 * Custom view for a single resize template item in the grid.
 * Displays thumbnail, title, and selection state.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ResizeAspectItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Read by bind, which Epoxy calls only after the props have been set.
     */
    @set:ModelProp
    lateinit var item: Template

    /**
     * Holds the column count as text, and a fractional count is allowed; text that is not a number
     * leaves the width unchanged.
     */
    @set:ModelProp
    var gridCol: String = ""

    /**
     * When non-null, this value replaces the template ratio for the outer container.
     */
    @set:ModelProp
    var maxDimension: String? = null

    @set:ModelProp
    var itemSelected: Boolean = false

    @set:CallbackProp
    var clickListener: View.OnClickListener? = null

    val binding: LayerResizeItemViewBinding = LayerResizeItemViewBinding.inflate(
        LayoutInflater.from(context), this
    )

    @AfterPropsSet
    fun bind() {
        // Dimension ratio of the preview; the original template is shown as a square
        val ratework = if (item.id == "Template_Original_Id") {
            "1:1"
        } else {
            // Ratios below 0.25 are clamped so that very tall templates stay visible: a ratio of
            // 0.1 gives "25:100", and a ratio of 1.5 gives "150:100".
            val my = max(item.ratio, 0.25f)
            "${(my * 100).toInt()}:100"
        }

        binding.previewContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = ratework
        }

        binding.container.updateLayoutParams<ConstraintLayout.LayoutParams> {
            dimensionRatio = (maxDimension ?: ratework)
        }

        // Item width from the screen width, the outer padding and the gaps between columns
        val rowCount = gridCol
        val ratio = item.ratio
        val parsedRowCount = rowCount.toFloatOrNull()
        val itemSize =
            if (parsedRowCount != null) {
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                val horizontalPadding = f_2.dpToPx(16f).toFloat()
                val gap = f_2.dpToPx(12f).toFloat()
                // A whole column count subtracts padding on both sides, while a fractional count
                // subtracts it only once. For gridCol "3" the width is (screen − 2·padding −
                // 2·gap) / 3. For "2.5", gapCount is ceil(2.5) − 1 = 2, so the width is (screen −
                // padding − 2·gap) / 2.5.
                val paddingCount = if (parsedRowCount == parsedRowCount.toInt().toFloat()) 2 else 1
                val gapCount = ceil(parsedRowCount) - 1
                val itemWidth =
                    (screenWidth - paddingCount * horizontalPadding - gapCount * gap) / parsedRowCount
                val itemHeight = itemWidth / ratio
                itemWidth.toInt() to itemHeight.toInt()
            } else {
                null
            }
        if (itemSize != null) {
            updateLayoutParams {
                width = itemSize.first
            }
        }
        isSelected = itemSelected

        val isOriginalTemplate = item.id == "Template_Original_Id"
        binding.run {
            // The original template shows a fixed icon instead of a loaded thumbnail.
            if (isOriginalTemplate) {
                viewThumbnail.visibility = View.GONE
                viewOriginal.visibility = View.VISIBLE
            } else {
                viewThumbnail.visibility = View.VISIBLE
                viewOriginal.visibility = View.GONE
                item.optimizeThumbnailUrl?.let {
                    viewThumbnail.load(it) {
                        placeholder(R.drawable.ic_image_place_holder)
                    }
                }
            }
        }

        // Prefers the string resource named by titleIdName, then falls back to title, and finally
        // to an empty string.
        binding.title.text = item.getName(context)

        // The tint applies only when the item is selected and is either the original template or
        // has a thumbnail marked tint-valid. Otherwise null clears any tint left over from an
        // earlier bind.
        val tintList = if (itemSelected
            && (item.id == "Template_Original_Id" || item.isThumbnailTintValid)
        ) {
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.purple_400))
        } else {
            null
        }
        binding.viewThumbnail.imageTintList = tintList
        binding.viewOriginal.imageTintList = tintList
        setOnClickListener(clickListener)
    }
}
