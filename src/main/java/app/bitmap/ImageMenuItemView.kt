/*
 * Shows an image menu item inside a LayerWrapperView. Loading runs in a coroutine, and the
 * tap-to-replace hint is toggled by selection.
 */
package app.bitmap

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.editor.menu.LayerItem
import app.layer.LayerWrapperView
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import yd.LayerOutlineUtils

class ImageMenuItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LayerWrapperView(context, attrs, defStyleAttr) {

    override fun bindItem(item: LayerItem) {
        val menuItem = item as EditorMenuImageItem
        // The cast throws if a different LayerItem is bound. The load is launched in the view's
        // scope, so the bitmap arrives after bindItem returns.
        LayerOutlineUtils.getViewScope(this).launch {
            LoadMenuImageCoroutine(menuItem, this@ImageMenuItemView).run()
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // The hint is visible only for a sample item that is not selected.
        binding.tapToReplace.visibility = if (selected || !sample) View.GONE else View.VISIBLE
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
