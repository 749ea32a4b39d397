/*
 * Abstract base for a fragment that shows two Epoxy lists, categories above items, where
 * subclasses supply the recycler views and controllers and this class only wires them together.
 * The category controller gets a GraphicCallback built with 0 and the item controller one built
 * with 1, and the item list also gets a GraphicScrollListener.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic

import backgroundgeneration.BackgroundGenerationFragment
import com.airbnb.epoxy.EpoxyRecyclerView
import kotlinx.coroutines.Job
import ixvelio.app.valvotec.data.editor.ImageGraphicCategory
import ixvelio.app.valvotec.data.editor.ImageGraphicShape

abstract class BaseGraphicFragment<Category : ImageGraphicCategory, Item : ImageGraphicShape> : BackgroundGenerationFragment() {

    var scope: Job? = null

    var firstLoad: Boolean = true

    abstract fun getCategoryRecyclerView(): EpoxyRecyclerView

    abstract fun getItemRecyclerView(): EpoxyRecyclerView

    abstract fun getCategoryController(): BaseListEpoxyController<ImageGraphicCategory>

    abstract fun getItemController(): BaseListEpoxyController<ImageGraphicShape>

    abstract fun onItemClicked(item: ImageGraphicShape)

    /**
     * Final, so every subclass gets the same wiring, and it runs after the parent's setupViews;
     * each controller gets its callback before its recycler view is given that controller.
     */
    final override fun setupViews() {
        super.setupViews()
        getCategoryController().callback = GraphicCallback(this, 0)
        // The 8 dp spacing applies only to the category list; the item list keeps its default
        // spacing.
        getCategoryRecyclerView().setItemSpacingDp(8)
        getCategoryRecyclerView().setController(getCategoryController())
        getItemController().callback = GraphicCallback(this, 1)
        getItemRecyclerView().setController(getItemController())
        getItemRecyclerView().addOnScrollListener(
            GraphicScrollListener(this)
        )
    }
}
