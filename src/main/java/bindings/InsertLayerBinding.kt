/*
 * Holds the insert-layer sheet's views as twelve lateinit properties that start unset and are
 * assigned one at a time after construction; the constructor sets only kind.
 */
package bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.EpoxyRecyclerView

/** View binding of insert_new_layer_bottom_sheet_fragment, filled field by field by the sheet. */
class InsertLayerBinding(val kind: Int) {
    /**
     * Reading any of these fields before the sheet assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var root: FrameLayout
    lateinit var rootLayout: FrameLayout
    lateinit var btnDone: ImageView
    lateinit var btnExpand: ImageView
    lateinit var ivBack: ImageView
    lateinit var ivClose: ImageView
    lateinit var llBottomTab: LinearLayout
    lateinit var rcvTab: EpoxyRecyclerView
    lateinit var title: TextView
    lateinit var titleFullScreen: TextView
    lateinit var viewIndicator: View
    lateinit var viewpager: ViewPager2

}
