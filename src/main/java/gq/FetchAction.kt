package gq

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.bridge.SnackMessageBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.slider.Slider

/** View binding of R.layout.editor_sub_menu_outline. */
class FetchAction(
    val root: ConstraintLayout,
    val rvColor: EpoxyRecyclerView,
    val scrollView: NestedScrollView,
    val sliderBlur: Slider,
    val sliderSize: Slider,
    val viewTop: SnackMessageBinding,
)
