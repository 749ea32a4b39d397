/*
 * Reading a field from a layout group that the chosen constructor or bind did not fill throws
 * UninitializedPropertyAccessException, so callers must use only the group they bound. The
 * secondary constructors take views that were already found. bind instead looks up the sub-menu
 * top bar's four views under the given view itself. The root is the passed view in every case
 * except the snack message, where the card becomes root.
 */
package app.bridge

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.valvotec.R
import w9.ViewLookup

/**
 * One hand-written view binding that R8 merged several bindings into. Each constructor fills the
 * views of one layout; the fields of the other layouts stay unset.
 */
class SnackMessageBinding private constructor(val root: View) {

    // Sub-menu top bar (R.layout.editor_sub_menu_top_view), see bind
    lateinit var tvTitle: View
    lateinit var icCheck: View
    lateinit var switchEnable: View
    lateinit var icDone: View

    // Background generation item (R.layout.generate_background_item_view)
    lateinit var iconPro: ImageView
    lateinit var previewWithThumbnail: CardView
    lateinit var progress: FrameLayout
    lateinit var title: TextView
    lateinit var viewThumbnail: ImageView

    // Tier selection dialog (R.layout.download_image_selection_dialog)
    lateinit var icClose: ImageView
    lateinit var tvFreeBadge: View
    lateinit var tvSale: TextView
    lateinit var vFree: ConstraintLayout
    lateinit var vPro: ConstraintLayout

    // Snack message (R.layout.snack_message_view); root is the card
    lateinit var icon: ImageView
    lateinit var message: TextView
    lateinit var btnClose: View

    // Brush editor view (R.layout.remove_background_editor_view)
    lateinit var blurBackground: ImageView
    lateinit var brushImageView: ixvelio.app.valvotec.screen.removebg.customview.BrushImageView
    lateinit var imgOriginal: ImageView
    lateinit var transparentBackground: View

    /**
     * For the brush editor layout, the outer FrameLayout becomes root and the four views are
     * stored as given.
     */
    constructor(
        root: FrameLayout,
        blurBackground: ImageView,
        brushImageView: ixvelio.app.valvotec.screen.removebg.customview.BrushImageView,
        imgOriginal: ImageView,
        transparentBackground: View,
    ) : this(root as View) {
        this.blurBackground = blurBackground
        this.brushImageView = brushImageView
        this.imgOriginal = imgOriginal
        this.transparentBackground = transparentBackground
    }

    /**
     * For the background generation item, root is the view passed in, whatever its type.
     */
    constructor(
        root: View,
        iconPro: ImageView,
        previewWithThumbnail: CardView,
        progress: FrameLayout,
        title: TextView,
        viewThumbnail: ImageView,
        @Suppress("UNUSED_PARAMETER") kind: Int,
    ) : this(root) {
        this.iconPro = iconPro
        this.previewWithThumbnail = previewWithThumbnail
        this.progress = progress
        this.title = title
        this.viewThumbnail = viewThumbnail
    }

    /**
     * For the tier selection dialog, root is the dialog's ConstraintLayout.
     */
    constructor(
        root: ConstraintLayout,
        icClose: ImageView,
        tvFreeBadge: View,
        tvSale: TextView,
        vFree: ConstraintLayout,
        vPro: ConstraintLayout,
    ) : this(root as View) {
        this.icClose = icClose
        this.tvFreeBadge = tvFreeBadge
        this.tvSale = tvSale
        this.vFree = vFree
        this.vPro = vPro
    }

    /**
     * For the snack message, the card found inside the layout becomes root. Only icon, message and
     * btnClose are set here.
     */
    constructor(
        @Suppress("UNUSED_PARAMETER") layout: FrameLayout,
        icon: ImageView,
        message: TextView,
        btnClose: View,
        card: CardView,
        @Suppress("UNUSED_PARAMETER") kind: Int,
    ) : this(card as View) {
        this.icon = icon
        this.message = message
        this.btnClose = btnClose
    }

    companion object {
        /** Binds the top bar of a sub-menu (title, reset, on/off switch, done). */
        @JvmStatic
        fun bind(view: View): SnackMessageBinding {
            // Builds the exception for an absent view, naming its resource entry, for example
            // "Missing required view with ID: <package>:id/ic_check".
            fun missing(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The four views are looked up in order. The first one that is absent throws, and the
            // partly filled binding is discarded.
            return SnackMessageBinding(view).apply {
                tvTitle = ViewLookup.findChildView(R.id.tv_title, view) ?: throw missing(R.id.tv_title)
                icCheck = ViewLookup.findChildView(R.id.ic_check, view) ?: throw missing(R.id.ic_check)
                switchEnable = ViewLookup.findChildView(R.id.switch_enable, view) ?: throw missing(R.id.switch_enable)
                icDone = ViewLookup.findChildView(R.id.ic_done, view) ?: throw missing(R.id.ic_done)
            }
        }
    }
}
