/*
 * The concrete graphic tab inflates TitleViewBinding and hands its two recycler views and
 * controllers to the base wiring. It pushes each emission of graphicShapes into the item
 * controller and starts loading graphics when the shared tool view model reports the GRAPHIC tab
 * as selected and nothing is loaded yet. Clicking an item inserts it through the tool view model's
 * layerInserter.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.airbnb.epoxy.EpoxyRecyclerView
import databinding.TitleViewBinding
import extensions.observe
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.valvotec.data.editor.ImageGraphicCategory
import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab
import app.insertlayer.InsertLayerViewModel as ToolViewModel
import androidx.core.os.bundleOf
import app.valvotec.di.GraphicCategoryControllerFactory

class GraphicFragment : BaseGraphicFragment<ImageGraphicCategory, ImageGraphicShape>() {
    lateinit var binding: TitleViewBinding

    private val viewModel by viewModel<GraphicInsertLayerViewModel>()

    /**
     * Scoped to the activity, so selectedTab and layerInserter are the same instances other
     * fragments of that activity use.
     */
    private val toolViewModel by activityViewModels<ToolViewModel>()

    /**
     * The factory's result is built on the first getCategoryController call and then reused; the
     * cast throws ClassCastException if the factory returns any other controller type.
     */
    private val categoryControllerLazy = lazy { GraphicCategoryControllerFactory()() as GraphicCategoryEpoxyController }

    override fun getCategoryController() = categoryControllerLazy.value

    private val itemControllerLazy = lazy { GraphicEpoxyController() }

    override fun getItemController() = itemControllerLazy.value

    /**
     * binding is lateinit, so these getters throw if they are called before onCreateView assigns
     * it.
     */
    override fun getCategoryRecyclerView(): EpoxyRecyclerView = binding.rcvCategory

    override fun getItemRecyclerView(): EpoxyRecyclerView = binding.rcvList

    override val baseViewModel: BaseViewModel
        get() = viewModel

    override fun observeUiState() {
        super.observeUiState()

        viewModel.graphicShapes.observe(viewLifecycleOwner) {
            getItemController().items = it
        }
        toolViewModel.selectedTab.observe(viewLifecycleOwner) {
            if (it == InsertLayerTab.GRAPHIC) {
                // loaded becomes true only after a successful load, so after a failed load,
                // selecting the tab again starts a new load.
                if (!viewModel.loaded) {
                    // The load runs in viewModelScope rather than the view's lifecycle, so it
                    // keeps running while the view is destroyed and recreated.
                    viewModel.viewModelScope.launch { viewModel.observeGraphics() }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TitleViewBinding.inflate(inflater)
        return binding.root
    }


    override fun onItemClicked(item: ImageGraphicShape) {
        toolViewModel.layerInserter.insert(item)
        val url = item.lastPath
        bundleOf("url" to url)
    }
}
