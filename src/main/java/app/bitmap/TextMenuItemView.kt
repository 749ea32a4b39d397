/*
 * Shows a text menu item. Binding renders the text to a bitmap at the item's image width, and
 * renderBitmap captures mainView instead.
 */
package app.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import app.editor.menu.LayerItem
import app.layer.LayerWrapperView
import config.AppContext
import ixvelio.app.valvotec.screen.editor.common.TextItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem

class TextMenuItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LayerWrapperView(context, attrs, defStyleAttr) {

    var item: TextItem? = null

    /**
     * The forceRender flag is ignored, so every call renders mainView again.
     */
    override fun renderBitmap(forceRender: Boolean): Bitmap? =
        AppContext.renderToBitmap(mainView, true)

    /**
     * The cast throws unless the item is an EditorMenuTextItem. Its transform width sets the
     * rendered text's width.
     */
    override fun bindItem(item: LayerItem) {
        val textItem = (item as EditorMenuTextItem).textItem
        val itemWidth = item.transformInfo.imageWidth
        setWrapperBitmap(LayerRenderer.renderText(textItem, context, itemWidth))
    }
}
