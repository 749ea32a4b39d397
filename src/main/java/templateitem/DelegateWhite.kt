/*
 * Configures the blank-canvas tile through chained builder calls, each of which returns this same
 * instance.
 */
package templateitem

import android.view.View
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.home.view.HomeTemplateWhiteItemViewModel

/** Blank-canvas ("white") tile of the category grid (two columns, staggered). */
class DelegateWhite : HomeTemplateWhiteItemViewModel() {

    init {
        gridCol("2")
    }

    override fun id(id: CharSequence?): DelegateWhite {
        // These overrides only narrow the return type, so calls can chain without casts.
        super.id(id)
        return this
    }

    override fun item(item: Template): DelegateWhite {
        super.item(item)
        return this
    }

    fun onClickListener(listener: View.OnClickListener): DelegateWhite {
        // onMutation() is called before the listener changes, in the same order as the setters of
        // the default tile.
        onMutation()
        clickListener = listener
        return this
    }
}
