/*
 * Stock photo picker: a search box above two lists, collections and photos, only one of which is
 * visible at a time. onCreateView builds the binding, initViews attaches the lazily created
 * controllers and the search listeners, and observeData routes flows into StockActionHandler
 * instances whose kind picks the reaction. The screen view model belongs to this fragment, while
 * the activity-scoped one carries the tab, title, back button and picked photo.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import base.BaseFragment
import com.airbnb.epoxy.EpoxyRecyclerView
import app.insertlayer.InsertLayerViewModel
import base.BaseViewModel
import extensions.collectWithLifecycle
import org.koin.androidx.viewmodel.ext.android.viewModel
import databinding.TitleViewBinding
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.SearchView
import w9.ViewLookup

class StockFragment : BaseFragment() {

  val viewModel: StockInsertLayerViewModel by viewModel()

  /**
   * activityViewModels shares one instance with every fragment of the host activity.
   */
  val sharedViewModel: InsertLayerViewModel by activityViewModels()

  lateinit var binding: TitleViewBinding

  override val baseViewModel: BaseViewModel
    get() = viewModel

  fun getScreenViewModel(): StockInsertLayerViewModel = viewModel

  fun getStockViewModel(): InsertLayerViewModel = sharedViewModel

  /**
   * Created on first access; callers cast it to StockCollectionController.
   */
  val collectionController by lazy(StockControllerProvider(this, 0))

  val photoController by lazy(StockControllerProvider(this, 1))

  override fun observeUiState() {
    super.observeUiState()

    // Each kind number passed here must match its branch in StockActionHandler.
    getScreenViewModel().itemsFlow.collectWithLifecycle(
      viewLifecycleOwner, StockActionHandler(this, 0)
    )

    getScreenViewModel().selectionFlow.collectWithLifecycle(
      viewLifecycleOwner, StockActionHandler(this, 1)
    )

    getStockViewModel().backEvent.collectWithLifecycle(
      viewLifecycleOwner, StockActionHandler(this, 2)
    )

    getStockViewModel().selectedTab.collectWithLifecycle(
      viewLifecycleOwner, StockActionHandler(this, 3)
    )
  }

  /**
   * Uses binding, so it must run after onCreateView; it ends on the collection list.
   */
  override fun setupViews() {
    super.setupViews()

    (binding.rcvCollection as EpoxyRecyclerView).setItemSpacingDp(8)
    (binding.rcvCollection as EpoxyRecyclerView).setController(
      collectionController as StockCollectionController
    )
    (binding.rcvPhoto as EpoxyRecyclerView).setController(photoController as StockPhotoController)

    val searchView = binding.searchView as SearchView
    searchView.setTextChangeListener(StockActionHandler(this, 4))

    searchView.setPerformSearch(StockActionHandler(this, 5))

    showCollections()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The root must be a LinearLayout or the cast below throws ClassCastException.
    val view = inflater.inflate(R.layout.editor_sub_menu_stock_fragment, null, false)

    // Remembers which child was being looked up so a missing one can be reported
    var missingId = R.id.rcv_collection
    val rcvCollection = ViewLookup.findChildView(R.id.rcv_collection, view) as EpoxyRecyclerView?
    if (rcvCollection != null) {
      missingId = R.id.rcv_photo
      val rcvPhoto = ViewLookup.findChildView(R.id.rcv_photo, view) as EpoxyRecyclerView?
      if (rcvPhoto != null) {
        missingId = R.id.search_view
        val searchView = ViewLookup.findChildView(R.id.search_view, view) as SearchView?
        if (searchView != null) {
          val layout = view as LinearLayout
          binding = TitleViewBinding(
            layout,
            rcvCollection,
            rcvPhoto,
            searchView
          )
          return layout
        }
      }
    }
    // Reached when any lookup failed; missingId then names the first absent child.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
  }

  fun showCollections() {
    (binding.rcvCollection as EpoxyRecyclerView).visibility = View.VISIBLE
    (binding.rcvPhoto as EpoxyRecyclerView).visibility = View.GONE
    (binding.searchView as SearchView).visibility = View.VISIBLE

    getStockViewModel().showBackIcon.tryEmit(false)
    getStockViewModel().stockTitle.value = ""
  }

  fun showSearchResults() {
    (binding.rcvCollection as EpoxyRecyclerView).visibility = View.GONE
    (binding.rcvPhoto as EpoxyRecyclerView).visibility = View.VISIBLE
    val searchView = binding.searchView as SearchView
    // With a blank box, e.g. after tapping a collection, the box is hidden and the back button is
    // shown; after searching "cat" the box stays visible and the back button stays hidden.
    searchView.visibility = if (searchView.text.isBlank()) View.GONE else View.VISIBLE

    getStockViewModel().showBackIcon.tryEmit((binding.searchView as SearchView).text.isBlank())
  }
}
