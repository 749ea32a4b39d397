package ixvelio.app.valvotec.screen.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.a1_2
import androidx.lifecycle.lifecycleScope
import base.BaseViewModel
import click.ClickHandler
import com.bumptech.glide.f_2
import com.facebook.appevents.n_2
import com.facebook.internal.w_2
import com.google.android.material.textfield.g_2
import mainscreen.actions.BaseTemplateFragment
import base.BaseViewModel
import app.catalog.RemoteConfig
import app.catalog.StringListType
import databinding.EditorState
import extensions.launchInViewLifecycle
import factory.LambdaFactory
import kotlinx.coroutines.launch
import provider.SearchInitializer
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
import viewmodel.ViewModelLazyInitializer

class SearchFragment : BaseTemplateFragment() {

    private var _binding: EditorState? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window requireNotNull throws
     * IllegalArgumentException.
     */
    val binding: EditorState get() = requireNotNull(_binding)
    val searchViewModel =
        lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(26, this, SearchInitializer(this, 14)))
    val controller = lazy(LambdaFactory(9))
    var template: Template? = null
    val suggestionHelper = lazy(SearchStartAction(this, 2))

    /**
     * Result launchers must be registered before the fragment reaches CREATED, so they are created
     * as property initializers and not in a lifecycle callback.
     */
    val primaryResultLauncher = registerForActivityResult(a1_2(4), SearchActivityResultHandler(this, 0))

    val secondaryResultLauncher = registerForActivityResult(a1_2(4), SearchActivityResultHandler(this, 1))

    /**
     * Both overrides return the same lazily created SearchViewModel instance.
     */
    override fun getBaseViewModel(): BaseViewModel {
        return searchViewModel.value as SearchViewModel
    }

    override fun getViewModel(): BaseViewModel {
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
        // The fragment can outlive its view, so the binding is dropped here and the destroyed view
        // hierarchy is not kept alive.
        _binding = null
    }

    override fun onTemplatesLoaded(categories: List<*>) {

    }

    override fun setupObservers() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Suggestions are a JSON string list in remote config; a bad value shows none
        val suggestion: List<String> = try {
            RemoteConfig.gson.fromJson(
                w_2.F().d("SEARCH_SUGGESTIONS"),
                StringListType().type
            )
        } catch (e: Exception) {
            emptyList()
        }
        // Each entry becomes its own clickable view in list order. Duplicates are not removed, so
        // a repeated string shows twice.
        suggestion.forEach { item ->
            val tv = TextView(requireContext()).apply {
                val padding = f_2.m(10F)
                val paddingHeight = f_2.m(4F)
                setPadding(padding, paddingHeight, padding, paddingHeight)
                text = item
                setBackgroundResource(R.drawable.bg_search_suggestion_item)
                setOnClickListener(ClickHandler(3, this@SearchFragment, item))
            }
            // A fresh binding is inflated for every view, so re-creating the view does not stack a
            // second copy of the suggestions.
            binding.suggestionList.addView(tv)

        }
        // The title is hidden whenever there are no suggestions, and that includes the case where
        // parsing failed.
        binding.suggestionTitle.visibility = if (suggestion.isNotEmpty()) View.VISIBLE else View.GONE
        binding.cancelButton.setOnClickListener(SearchClickHandler(this, 0))
        binding.clearText.setOnClickListener(SearchClickHandler(this, 1))
        epoxyController().setCallback(SearchItemClickHandler(this, 2))
        epoxyController().setLoadMoreCallback(SearchStartAction(this, 0))
        epoxyController().setMoreCallback(SearchItemClickHandler(this, 0))
        epoxyController().setSeeAllCallback(SearchItemClickHandler(this, 1))
        binding.rcvHomeService.setItemSpacingDp(12)
        binding.rcvHomeService.setController(epoxyController())
        binding.rcvHomeService.setOnTouchListener(g_2(this, 4))
        binding.edtSearch.addTextChangedListener(SearchTextWatcher(this, 0))
        binding.edtSearch.setOnEditorActionListener(SearchEditorActionListener(this, 0))
        // Tied to viewLifecycleOwner, so the coroutine is cancelled when the view is destroyed,
        // even if the fragment stays alive.
        viewLifecycleOwner.lifecycleScope.launch(block = SearchFocusCoroutine(400L, this, null))
        launchInViewLifecycle(SearchUiCollector(this, null))
        n_2.L(binding.searchView)
        n_2.K(binding.content)

    }

    /**
     * The controller is created once, on first access, and every caller shares that instance.
     */
    fun epoxyController(): BaseHomeEpoxyController {
        return controller.value as BaseHomeEpoxyController
    }

    fun hideKeyboard() {
        // Focus is cleared before the keyboard is hidden, so the field does not stay focused with
        // no keyboard showing.
        binding.edtSearch.clearFocus()
        val imm =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.edtSearch.windowToken, 0)
    }

    /**
     * A single rotation instance is reused every time the indicator is shown again.
     */
    private val spinnerAnimation = lazy(LambdaFactory(10))

    fun setSearchingVisible(visible: Boolean) {
        binding.searchingIndicatorLayout.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            binding.progressIndicator.startAnimation(spinnerAnimation.value as RotateAnimation)
        } else {
            binding.progressIndicator.clearAnimation()
        }
    }
}
