package gq

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.bridge.SnackMessageBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.slider.Slider
import ixvelio.app.valvotec.customview.slider.MiddleSlider

/** View binding of R.layout.editor_sub_menu_shadow (R8 gave it a home view's name). */
class HomeTemplateBackgroundView(
    val root: ConstraintLayout,
    val icShadowBelow: ImageView,
    val icShadowBelowLeft: ImageView,
    val icShadowBelowRight: ImageView,
    val icShadowRight: ImageView,
    val rvColor: EpoxyRecyclerView,
    val shadowScroll: NestedScrollView,
    val sliderBlur: Slider,
    val sliderDirection: MiddleSlider,
    val sliderDistance: Slider,
    val sliderIntensity: Slider,
    val viewTop: SnackMessageBinding,
)
