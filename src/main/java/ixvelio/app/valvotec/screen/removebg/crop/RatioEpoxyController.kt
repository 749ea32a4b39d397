/*
 * Builds one RatioItemModel per CropRatio, with the ratio's string as its id, and marks the
 * selected one. A click stores the new selection and passes the ratio to the screen's callback.
 */
package ixvelio.app.valvotec.screen.removebg.crop

import android.view.View
import com.airbnb.epoxy.EpoxyController

/** The crop screen's row of ratio chips; a click selects the chip and reports its ratio. */
class RatioEpoxyController(private val onRatioClick: (CropRatio) -> Unit) : EpoxyController() {

    private var ratios: Any? by RatioModelRebuildObserver(this)
    private var selected: Any? by RatioModelRebuildObserver(this, 1)

    fun setRatios(items: List<CropRatio>) {
        ratios = items
        // A first list selects its first item; a later list keeps the earlier choice.
        if (selected == null) selected = items.firstOrNull()
    }

    override fun buildModels() {
        @Suppress("UNCHECKED_CAST")
        (ratios as List<CropRatio>).forEach { item ->
            RatioItemModel().apply {
                id(item.toString())
                ratio = item
                assignedAttributes.set(0)
                itemSelected = item == selected
                clickListener = View.OnClickListener {
                    selected = item
                    onRatioClick(item)
                }
            }.addTo(this)
        }
    }
}
