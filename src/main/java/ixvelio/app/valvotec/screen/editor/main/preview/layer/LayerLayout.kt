/*
 * Hosts the editor's layer views inflated from a layout and flattens them into bitmaps: one
 * wrapper by id, all visible layer views, or every wrapper except the background at the view's own
 * size. Each render allocates a fresh ARGB_8888 bitmap, draws children in child order so later
 * children land on top, and returns it; nothing is cached between calls.
 */
package ixvelio.app.valvotec.screen.editor.main.preview.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.layer.LayerView
import app.bitmap.ViewTypeFilter
import app.layer.LayerWrapperView
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.AspectRatio

class LayerLayout(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    init {
        // Inflation must run before the check below, which fails construction with the resource
        // name when the background child is absent, so later lookups can assume it exists.
        LayoutInflater.from(context).inflate(R.layout.editor_layer_layout_view, this)

        // verify view id
        if (ViewBindings.findChildViewById<LayerBackgroundView>(this, R.id.preview_background) == null) {
            val resourceName = resources.getResourceName(R.id.preview_background)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    /** The template size the canvas stands for; set by the editor before layers are added. */
    var aspectRatio: AspectRatio? = null
        private set

    fun setAspectRatio(aspectRatio: AspectRatio) {
        this.aspectRatio = aspectRatio
    }

    /**
     * Looked up again on every access rather than stored.
     */
    val backgroundView: LayerBackgroundView
        get() = findViewById(R.id.preview_background)

    /**
     * Draws only the first wrapper whose id matches; with no match the bitmap is returned fully
     * transparent.
     */
    suspend fun renderLayer(layerId: Int, aspectRatio: AspectRatio): Bitmap {
        val bitmap = Bitmap.createBitmap(aspectRatio.width, aspectRatio.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        children
            .filter(ViewTypeFilter.MENU_VIEW)
            .map { it as LayerWrapperView }
            .firstOrNull {
                it.id == layerId
            }
            ?.let {
                it.drawAsync(canvas)
            }
        return bitmap
    }

    suspend fun renderAllLayers(aspectRatio: AspectRatio): Bitmap {
        val bitmap = Bitmap.createBitmap(aspectRatio.width, aspectRatio.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        children
            .filter { it.isVisible }
            .filter(ViewTypeFilter.BUTTON)
            .map { it as LayerView }
            .forEach {
                it.drawAsync(canvas)
            }
        return bitmap
    }

    suspend fun renderViewLayers(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        children
            .filter { it != backgroundView }
            .filter(ViewTypeFilter.DEFAULT_VIEW)
            .map { it as LayerWrapperView }
            .forEach {
                it.drawAsync(canvas)
            }
        return bitmap
    }
}
