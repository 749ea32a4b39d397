/*
 * An Epoxy model view for one graphic whose url, pro flag and click listener are set as model
 * props. Once all of them are set, useProps loads the image with Coil, shows or hides the pro
 * badge and attaches the listener.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import coil.load
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import ixvelio.app.valvotec.R
import databinding.ActivitySplashBinding

@SuppressLint("ViewConstructor")
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class GraphicItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {
    @set:ModelProp
    lateinit var url: String

    @set:ModelProp
    var requirePro: Boolean = false

    @set:CallbackProp
    var clickListener: View.OnClickListener? = null

    val binding = ActivitySplashBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Epoxy calls this after the props are bound, so the lateinit url is already set here.
     */
    @AfterPropsSet
    fun useProps() {
        binding.image.load(url) {
            crossfade(true)
            placeholder(R.drawable.ic_image_place_holder)
        }

        // GONE rather than INVISIBLE, so a hidden badge takes up no layout space.
        binding.imPro.visibility = if (requirePro) View.VISIBLE else View.GONE

        // A null clickListener replaces any listener left over from an earlier binding of this
        // recycled view.
        setOnClickListener(clickListener)
    }
}
