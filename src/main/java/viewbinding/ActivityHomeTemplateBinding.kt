package viewbinding

import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyRecyclerView

/** View binding of layout activity_home_template (the cut-out home). */
class ActivityHomeTemplateBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val back: ImageView,
    @JvmField val ibMenu: ImageButton,
    @JvmField val ivProBadgeSetting: ImageView,
    @JvmField val rcvHomeService: EpoxyRecyclerView,
    @JvmField val toolbar: Toolbar,
)
