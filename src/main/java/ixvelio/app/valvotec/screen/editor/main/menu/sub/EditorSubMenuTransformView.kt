/*
 * Shows the transform submenu. The init block inflates the layout and checks for the three
 * transform actions, the enable switch and the check icon, and hands each one a listener object.
 * Unlike the outline and shadow menus it holds no value to compare: notifyItemChanged records the
 * latest item and passes it straight to callback on every call. setItem resets both stored items
 * and turns the switch on.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub

import app.codec.TransformDoneCallback
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.facebook.appevents.n_2
import com.google.android.material.switchmaterial.SwitchMaterial
import gq.ResultCache
import app.bridge.SnackMessageBinding
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.LayerActionItemView
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import app.editor.menu.LayerItem
import w9.ViewLookup
import wq.TransformActionHandler
import kotlin.math.absoluteValue

class EditorSubMenuTransformView : ConstraintLayout {
    val binding: ResultCache
    lateinit var item: LayerItem
        private set

    /** The item given to setItem; reset applies it again. */
    lateinit var inputItem: LayerItem

    var callback: ((item: LayerItem) -> Unit)? = null
    /**
     * Latest item handed to callback or given through setItem.
     */
    private var callbackItem: LayerItem? = null

    var savedTransformInfo: LayerTransformInfo = LayerTransformInfo()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        LayoutInflater.from(context).inflate(R.layout.editor_sub_menu_transform, this)

        // Each required view is looked up in turn; the first missing one is reported
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val scroller = ViewLookup.findChildView(R.id.scroller, this) as NestedScrollView?
            ?: throw missingView(R.id.scroller)
        val transform90 = ViewLookup.findChildView(R.id.transform_90, this) as LayerActionItemView?
            ?: throw missingView(R.id.transform_90)
        val flipHorizontal = ViewLookup.findChildView(R.id.transform_flip_horizontal, this) as LayerActionItemView?
            ?: throw missingView(R.id.transform_flip_horizontal)
        val flipVertical = ViewLookup.findChildView(R.id.transform_flip_vertical, this) as LayerActionItemView?
            ?: throw missingView(R.id.transform_flip_vertical)
        val viewTop: View = ViewLookup.findChildView(R.id.view_top, this)
            ?: throw missingView(R.id.view_top)

        val top = SnackMessageBinding.bind(viewTop)
        this.binding = ResultCache(this, scroller, transform90, flipHorizontal, flipVertical, top)

        (top.tvTitle as TextView).text = context.getString(R.string.common_transform)

        n_2.setOnSingleClickListener(flipHorizontal, TransformActionHandler(this, 0))
        n_2.setOnSingleClickListener(flipVertical, TransformActionHandler(this, 1))
        n_2.setOnSingleClickListener(transform90, TransformActionHandler(this, 2))
        n_2.setOnSingleClickListener(top.icCheck as ImageView, TransformActionHandler(this, 3))
        n_2.setOnSingleClickListener(top.switchEnable as SwitchMaterial, TransformActionHandler(this, 4))
    }

    fun setDoneClickListener(listener: (item: LayerItem) -> Unit) {
        n_2.setOnSingleClickListener(binding.viewTop.icDone as ImageView) { TransformDoneCallback(listener, this)(it) }
    }

    /**
     * Both stored items point to the given item, and the switch is forced on regardless of the
     * item's state.
     */
    fun setItem(item: LayerItem) {
        this.item = item
        inputItem = item
        callbackItem = item
        (binding.viewTop.switchEnable as SwitchMaterial).isChecked = true
    }

    /**
     * Notifies on every call, even when item equals the stored callbackItem.
     */
    /** Makes [item] the current item and reports it. */
    fun applyItem(item: LayerItem) {
        this.item = item
        notifyItemChanged(item)
    }

    fun notifyItemChanged(item: LayerItem) {
        this.callbackItem = item
        callback?.invoke(item)
    }

    companion object {
        const val defaultIndex = 0

        @JvmStatic
        fun isRotatedSideways(rotation: Float): Boolean = rotation.isVerticalAngle()

        @JvmStatic
        fun Float.isVerticalAngle(): Boolean {
            // The absolute value folds negative angles, so -90 gives 90 and counts as vertical,
            // while 0 and 180 do not. Both bounds are inclusive, so 45 and 315 count.
            val degree = this.absoluteValue
            return (degree in 45f..135f) || (degree in 225f..315f)
        }
    }
}
