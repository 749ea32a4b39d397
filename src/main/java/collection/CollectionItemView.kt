/*
 * Epoxy calls the annotated setters for url, requirePro and clickListener, then calls useProps
 * after all props are set. useProps loads the image, shows or hides the pro badge and attaches the
 * click handler.
 */
package collection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import coil.load
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import ixvelio.app.valvotec.R
import databinding.ActivitySplashBinding

/**
 * Collection entry showing an image and a pro badge; its Epoxy model is generated from the props below.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CollectionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * lateinit because Epoxy must set it before useProps reads it; an earlier read throws.
     */
    @set:ModelProp
    lateinit var url: String

    @set:CallbackProp
    var clickListener: OnClickListener? = null

    @set:ModelProp
    var requirePro: Boolean = false

    val binding: ActivitySplashBinding

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.editor_sub_menu_collection_item_view, this)
        binding = ActivitySplashBinding.bind(this)
    }

    @AfterPropsSet
    fun useProps() {
        // Coil loads in the background and shows the placeholder until the image arrives, then
        // crossfades it in.
        binding.image.load(url) {
            crossfade(true)
            placeholder(R.drawable.ic_image_place_holder)
        }
        binding.imPro.isVisible = requirePro
        setOnClickListener(clickListener)
    }
}
