package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic

import backgroundgeneration.BackgroundGenerationFragment
import com.airbnb.epoxy.EpoxyRecyclerView
import kotlinx.coroutines.Job
import ixvelio.app.valvotec.data.editor.ImageGraphicCategory
import ixvelio.app.valvotec.data.editor.ImageGraphicShape

abstract class BaseGraphicFragment<Category : ImageGraphicCategory, Item : ImageGraphicShape> : BackgroundGenerationFragment() {

    var job: Job? = null

    var isScrollSyncEnabled: Boolean = true

    abstract val categoryRecyclerView: EpoxyRecyclerView

    abstract val itemRecyclerView: EpoxyRecyclerView

    abstract val categoryController: BaseListEpoxyController

    abstract val itemController: BaseListEpoxyController

    abstract fun onItemClicked(item: ImageGraphicShape)

    /**
     * Categories get callback kind 0 and items kind 1, so one Callback class serves both lists.
     * Only the item list gets a scroll listener.
     */
    final override fun setupViews() {
        setupCommonViews()
        categoryController.setCallback(Callback(this, 0))
        categoryRecyclerView.setItemSpacingDp(8)
        categoryRecyclerView.setController(categoryController)
        itemController.setCallback(Callback(this, 1))
        itemRecyclerView.setController(itemController)
        // Added once per setupViews call, so calling it again would stack a second listener.
        itemRecyclerView.addOnScrollListener(
            ScrollListener(this)
        )
    }
}
