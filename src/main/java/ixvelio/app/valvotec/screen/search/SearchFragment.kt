/*
 * Builds the template search screen. It fills a row of suggestion chips from a JSON list in remote
 * config, wires the search field, buttons and Epoxy list callbacks to handler objects, and starts
 * two coroutines on the view lifecycle. updateUi turns one UiState into the spinner, the
 * suggestion area, the list items and any toast. The binding exists only between onCreateView and
 * onDestroyView, so all view work must fall inside that window. Choosing a template is passed on
 * to the base class through onTemplateSelected.
 */
package ixvelio.app.valvotec.screen.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import base.BaseViewModel
import dispatch.SearchSuggestionClickListener
import com.bumptech.glide.f_2
import com.facebook.appevents.n_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import mainscreen.actions.BaseTemplateFragment
import main.BaseTemplateViewModel
import app.catalog.RemoteConfig
import app.catalog.StringListType
import databinding.EditorState
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.valvotec.search.SearchActivityResultHandler
import app.valvotec.search.SearchClickHandler
import app.valvotec.search.SearchEditorActionListener
import app.valvotec.search.SearchFocusCoroutine
import app.valvotec.search.SearchItemClickHandler
import app.valvotec.search.SearchStartAction
import app.valvotec.search.SearchTextWatcher
import app.valvotec.search.SearchUiCollector
import app.valvotec.search.SearchViewModel
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.home.view.BaseHomeEpoxyController
import app.valvotec.search.UiState
import app.valvotec.search.SearchIdle
import app.valvotec.search.SearchSuccess
import app.valvotec.search.SearchingState
import app.valvotec.search.ResultEmptyState
import app.valvotec.search.ErrorState

class SearchFragment : BaseTemplateFragment() {

    private var _binding: EditorState? = null
    /**
     * requireNotNull throws IllegalArgumentException when this is read before onCreateView or
     * after onDestroyView.
     */
    val binding: EditorState get() = requireNotNull(_binding)
    /**
     * Koin returns a Lazy, so the view model is resolved on the first read of value.
     */
    val searchViewModel: Lazy<SearchViewModel> = viewModel()
    /**
     * The controller belongs to the fragment, not the view, so one instance outlives view
     * recreation; onViewCreated therefore reassigns its callbacks on every new view.
     */
    val controller = lazy { BaseHomeEpoxyController() }
    var template: Template? = null
    val suggestionHelper = lazy(SearchStartAction(this, 2))

    /**
     * Result launchers must be registered before the fragment is created, which is why they are
     * set up as fields at construction time.
     */
    val primaryResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SearchActivityResultHandler(this, 0))

    val secondaryResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SearchActivityResultHandler(this, 1))

    /**
     * This property and getTemplateViewModel return the same SearchViewModel, so the base class
     * sees a single instance.
     */
    override val baseViewModel: BaseViewModel get() {
        return searchViewModel.value as SearchViewModel
    }

    override fun getTemplateViewModel(): BaseTemplateViewModel {
        return searchViewModel.value as SearchViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = EditorState.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy, and any later binding access
        // fails fast.
        _binding = null
    }

    override fun onTemplatesLoaded(categories: List<Template>) {

    }

    override fun setupObservers() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Suggestions are a JSON string list in remote config; a bad value shows none
        val suggestion: List<String> = try {
            RemoteConfig.gson.fromJson(
                FirebaseRemoteConfig.getInstance().getString("SEARCH_SUGGESTIONS"),
                StringListType().type
            )
        } catch (e: Exception) {
            emptyList()
        }
        suggestion.forEach { item ->
            val tv = TextView(requireContext()).apply {
                val padding = f_2.dpToPx(10F)
                val paddingHeight = f_2.dpToPx(4F)
                setPadding(padding, paddingHeight, padding, paddingHeight)
                text = item
                setBackgroundResource(R.drawable.bg_search_suggestion_item)
                // Each chip's listener captures its own item text, so a tap reports that exact
                // suggestion.
                setOnClickListener(SearchSuggestionClickListener(this@SearchFragment, item))
            }
            binding.suggestionList.addView(tv)

        }
        // Sets only the initial state; updateUi recomputes this from the chip count on every
        // state.
        binding.suggestionTitle.visibility = if (suggestion.isNotEmpty()) View.VISIBLE else View.GONE
        binding.cancelButton.setOnClickListener(SearchClickHandler(this, 0))
        binding.clearText.setOnClickListener(SearchClickHandler(this, 1))
        epoxyController().callback = SearchItemClickHandler(this, 2)
        // Builds a new SearchStartAction and invokes it on each load-more request.
        epoxyController().loadMoreCallback = { SearchStartAction(this, 0)() }
        epoxyController().moreCallback = SearchItemClickHandler(this, 0)
        epoxyController().seeAllCallback = SearchItemClickHandler(this, 1)
        binding.rcvHomeService.setItemSpacingDp(12)
        binding.rcvHomeService.setController(epoxyController())
        // Returning false hides the keyboard on any touch but still lets the list handle the
        // event, so scrolling works.
        binding.rcvHomeService.setOnTouchListener { _, _ -> hideKeyboard(); false }
        binding.edtSearch.addTextChangedListener(SearchTextWatcher(this, 0))
        binding.edtSearch.setOnEditorActionListener(SearchEditorActionListener(this, 0))
        // Both coroutines run on the view lifecycle scope, so they are cancelled when the view is
        // destroyed and cannot reach a cleared binding.
        viewLifecycleOwner.lifecycleScope.launch { SearchFocusCoroutine(400L, this@SearchFragment).requestSearchFocus() }
        viewLifecycleOwner.lifecycleScope.launch { SearchUiCollector(this@SearchFragment).collectUi() }
        n_2.L(binding.searchView)
        n_2.K(binding.content)

    }

    /**
     * Creates the controller on the first call and returns the same one afterwards.
     */
    fun epoxyController(): BaseHomeEpoxyController {
        return controller.value as BaseHomeEpoxyController
    }

    /**
     * Clears focus before asking the input method manager to hide the keyboard attached to the
     * search field's window.
     */
    fun hideKeyboard() {
        binding.edtSearch.clearFocus()
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.edtSearch.windowToken, 0)
    }

    /**
     * One full turn around the view's centre every 1500 ms at a constant speed, repeating
     * indefinitely; it is built once and reused.
     */
    private val spinnerAnimation = lazy {
        RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            duration = 1500L
        }
    }

    fun setSearchingVisible(visible: Boolean) {
        binding.searchingIndicatorLayout.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            // Starting the rotation only when shown, and clearing it when hidden, keeps the
            // spinner from animating while it is gone.
            binding.progressIndicator.startAnimation(spinnerAnimation.value as RotateAnimation)
        } else {
            binding.progressIndicator.clearAnimation()
        }
    }

    /**
     * Shows [state]: the suggestions until there is a query, the spinner while searching, the
     * found categories on success; no result or an error clears the list and says so.
     */
    fun updateUi(state: UiState) {
        val searchState = state.searchState
        setSearchingVisible(searchState is SearchingState)
        // An empty query counts as idle whatever the search state is. For example, SearchingState
        // with query "cat" gives idle false, so the spinner shows and the suggestions hide.
        val idle = searchState === SearchIdle || state.query.isEmpty()
        binding.suggestionList.visibility = if (idle) View.VISIBLE else View.GONE
        binding.suggestionTitle.visibility =
            if (idle && binding.suggestionList.childCount > 0) View.VISIBLE else View.GONE
        // Every state other than SearchSuccess empties the list.
        epoxyController().items = (searchState as? SearchSuccess)?.categories ?: emptyList()
        // The when has no else branch, so states other than these two show no toast.
        when (searchState) {
            is ResultEmptyState -> Toast.makeText(requireContext(), R.string.search_no_result, Toast.LENGTH_SHORT).show()
            is ErrorState -> Toast.makeText(requireContext(), R.string.search_error, Toast.LENGTH_SHORT).show()
        }
    }

    /** Opens [template] once the picked photo has been put into it. */
    fun updateTemplate(template: Template) {
        selectTemplate(template)
    }

    /**
     * Both updateTemplate and this method end in the base class's onTemplateSelected.
     */
    fun selectTemplate(template: Template) {
        onTemplateSelected(template)
    }
}
