/*
 * Draws one centred tab label whose text and colour are set by bind.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import ixvelio.app.valvotec.R

/** One tab label of the sheet's bottom bar; the selected tab is drawn highlighted. */
class TabItemView(context: Context) : AppCompatTextView(context) {
    init {
        gravity = Gravity.CENTER
        // 12 dp converted to pixels, with half that vertically: at density 3 this gives 36 px
        // sideways and 18 px above and below.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
    }

    fun bind(tab: InsertLayerTab, selected: Boolean) {
        setText(tab.titleRes)
        isSelected = selected
        // Both the selected state and the text colour follow the flag, so a rebind with false
        // reverts the highlight.
        setTextColor(ContextCompat.getColor(context, if (selected) R.color.insert_tab_selected else R.color.insert_tab_normal))
    }
}
