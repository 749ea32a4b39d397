/*
 * Fragment that fills BaseGraphicFragment's hooks with this screen's two Epoxy controllers and
 * recycler views, one for categories and one for shapes. Two view models are in play: the
 * activity-scoped InsertLayerViewModel (imported as ToolViewModel) receives clicked shapes, and
 * CollectionViewModel, from Koin, supplies the shape list and also serves as baseViewModel. The
 * shape list flows from CollectionViewModel's state into the item controller. Binding is set only
 * in onCreateView, so the recycler view getters must not run before then.
 */
package collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import base.BaseViewModel
import databinding.TitleViewBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.valvotec.data.editor.ImageGraphicCategory
import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.collection.CollectionCategoryEpoxyController
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.collection.CollectionEpoxyController
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.graphic.BaseGraphicFragment
import app.insertlayer.InsertLayerViewModel as ToolViewModel
import extensions.observe
import kotlinx.coroutines.channels.trySendBlocking

class CollectionFragment :
    BaseGraphicFragment<ImageGraphicCategory, ImageGraphicShape>() {

    private lateinit var binding: TitleViewBinding

    private val viewModel: ToolViewModel by activityViewModels()

    /**
     * Koin creates this lazily on first read, and baseViewModel and observeUiState then share that
     * one instance.
     */
    private val presenterLazy: Lazy<CollectionViewModel> = viewModel()

    override val baseViewModel: BaseViewModel
        get() = presenterLazy.value

    /**
     * Keeps the base observation through super, then replaces the item controller's items on every
     * state emission while the view lifecycle is active.
     */
    override fun observeUiState() {
        super.observeUiState()
        presenterLazy.value.state.observe(viewLifecycleOwner) {
            getItemController().items = it
        }
    }

    /**
     * Each controller is built once per fragment instance, so every getter call returns the same
     * controller.
     */
    private val categoryControllerLazy = lazy { CollectionCategoryEpoxyController() }

    override fun getCategoryController() = categoryControllerLazy.value

    private val collectionControllerLazy = lazy { CollectionEpoxyController() }

    override fun getItemController() = collectionControllerLazy.value

    override fun getCategoryRecyclerView(): EpoxyRecyclerView = binding.rcvCategory

    override fun getItemRecyclerView(): EpoxyRecyclerView = binding.rcvList

    override fun onItemClicked(item: ImageGraphicShape) {
        // trySendBlocking blocks the calling thread until the channel accepts the item.
        viewModel.imageGraphicShapeChannel.trySendBlocking(item)
        androidx.core.os.bundleOf("url" to item.lastPath)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent; the root becomes the fragment's view, and the binding stays in
        // place for the recycler view getters.
        binding = TitleViewBinding.inflate(inflater)
        return binding.root
    }
}
