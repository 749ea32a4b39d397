package templateitem

import android.view.View
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.home.view.HomeTemplateItemViewModel

/**
 * Template tile of the category grid (two columns): the home tile model with the grid's builder
 * calls. [label] is an extra caption; the category grid passes none.
 */
class DelegateDefault : HomeTemplateItemViewModel() {

    var label: String = ""

    init {
        gridCol("2")
    }

    override fun id(id: CharSequence?): DelegateDefault {
        super.id(id)
        return this
    }

    override fun item(item: Template): DelegateDefault {
        super.item(item)
        return this
    }

    fun label(label: String): DelegateDefault {
        onMutation()
        this.label = label
        return this
    }

    fun onClickListener(listener: View.OnClickListener): DelegateDefault {
        onMutation()
        clickListener = listener
        return this
    }

}
