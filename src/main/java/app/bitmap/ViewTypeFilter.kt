/*
 * Acts as a predicate that checks a value's view type, chosen by an integer filter code. Shared
 * instances are exposed for each code.
 */
package app.bitmap

import app.layer.LayerView
import app.layer.LayerWrapperView

class ViewTypeFilter(val filterType: Int) : (Any?) -> Boolean {

    /**
     * Only BUTTON_FILTER checks for LayerView. The menu code, the default code and any unknown
     * code all check for LayerWrapperView.
     */
    override fun invoke(data: Any?): Boolean = when (filterType) {
        DEFAULT_VIEW_FILTER -> data is LayerWrapperView
        MENU_VIEW_FILTER -> data is LayerWrapperView
        BUTTON_FILTER -> data is LayerView
        else -> data is LayerWrapperView
    }

    companion object {
        const val MENU_VIEW_FILTER = 0
        const val BUTTON_FILTER = 1
        const val DEFAULT_VIEW_FILTER = 2

        @JvmField
        val MENU_VIEW = ViewTypeFilter(MENU_VIEW_FILTER)

        @JvmField
        val BUTTON = ViewTypeFilter(BUTTON_FILTER)

        @JvmField
        val DEFAULT_VIEW = ViewTypeFilter(DEFAULT_VIEW_FILTER)
    }
}
