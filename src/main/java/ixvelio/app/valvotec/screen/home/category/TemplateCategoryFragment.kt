/*
 * Shows the templates of one home category in a two-column list. It uses a staggered layout with a
 * divider when c_2.isWhiteCategory holds for the category, and a plain grid otherwise. The
 * category and an optional RemovingImageData come from delegated properties keyed "item" and
 * "data". onCreate starts loading through TemplateCategoryViewModel. Its categories flow reaches
 * showCategories, which fills the shared controller, and item clicks go back to onTemplateClicked.
 */
package ixvelio.app.valvotec.screen.home.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import base.BaseViewModel
import com.bumptech.glide.f_2
import com.facebook.appevents.n_2
import fragmentbinding.FragmentTemplateCategoryBinding
import lifecycleflow.collectWithLifecycle
import mainscreen.actions.BaseTemplateFragment
import main.BaseTemplateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import templatecategory.TemplateCategoryViewModel
import analytics.ScreenAnalytics
import screentype.ScreenType
import template.TemplateItems
import androidx.core.content.ContextCompat

class TemplateCategoryFragment : BaseTemplateFragment() {

    private val viewModel: TemplateCategoryViewModel by viewModel()
    lateinit var binding: FragmentTemplateCategoryBinding
    val tracker: ScreenType = ScreenType.TEMPLATE_CATEGORY
    private val rmbg: RemovingImageData? by com.bumptech.glide.d_2.i("data")
    val selectedCategory: HomeTemplateCategory? by com.bumptech.glide.d_2.i("item")

    override val baseViewModel: BaseViewModel get() = viewModel

    override fun observeUiState() {
        super.observeUiState()
        collectWithLifecycle(viewModel.categories, viewLifecycleOwner) { showCategories(it) }
    }

    override fun setupViews() {
        initBaseViews()

        // templateController makes the same check, so the layout and the item models agree on the
        // variant.
        val isBorderTemplate = selectedCategory?.let { com.bumptech.glide.c_2.isWhiteCategory(it) } == true
        if (isBorderTemplate) {
            // Vertical staggered grid with 2 spans; its end padding is 4dp instead of 16dp, and a
            // horizontal divider from divider_horizontal_12dp is added.
            binding.rcvList.layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            binding.rcvList.setItemSpacingDp(12)
            binding.rcvList.setPadding(f_2.dpToPx(16f), binding.rcvList.paddingTop, f_2.dpToPx(4f),
                f_2.dpToPx(16f)
            )

            val drawableDivider = DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL)
            drawableDivider.setDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.divider_horizontal_12dp)!!
            )
            binding.rcvList.addItemDecoration(drawableDivider)
        } else {
            binding.rcvList.layoutManager = GridLayoutManager(requireContext(), 2)
            binding.rcvList.setItemSpacingDp(12)
            binding.rcvList.setPadding(f_2.dpToPx(16f), binding.rcvList.paddingTop, f_2.dpToPx(16f),
                f_2.dpToPx(16f)
            )
        }

        // Set before the controller is attached, so clicks on the first models already reach
        // onTemplateClicked.
        templateController.callback = { item, position ->
            onTemplateClicked(item, position)
        }

        binding.rcvList.setController(templateController)
    }

    override fun loadData() {
        // Without a selected category nothing is loaded, and the list stays empty.
        val category = selectedCategory
            ?: return

        viewModel.loadCategory(category)
    }

    /**
     * The lazy keeps one instance, the same one attached to rcvList and filled by showCategories.
     */
    private val templateController by lazy {
        TemplateCategoryItemController(selectedCategory?.let { com.bumptech.glide.c_2.isWhiteCategory(it) } == true)
    }

    override fun showCategories(
        categories: List<HomeTemplateCategory>
    ) {
        val rmbg = rmbg
        // When rmbg is present, TemplateItems.build derives the list from it and the categories.
        // Either way only the first entry's items are shown, and an empty list clears the
        // controller.
        val list = if (rmbg != null) TemplateItems.build(rmbg, categories) else categories
        templateController.items = list.firstOrNull()?.items ?: emptyList()
    }

    override fun getTemplateViewModel(): BaseTemplateViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate rather than onViewCreated, so loading starts once per fragment
        // instance, not each time the view is recreated.
        loadData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTemplateCategoryBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // The adapter and the recycled pool are dropped before super, so the RecyclerView lets go
        // of its item views when only the fragment's view is destroyed.
        binding.rcvList.adapter = null
        binding.rcvList.recycledViewPool.clear()
        binding.rcvList.setRecycledViewPool(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        n_2.setOnSingleClickListener(binding.ibBack) { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // Empty title when no category is set.
        val title = selectedCategory?.titleName ?: ""
        binding.tvTitle.text = title

        // A screen view is logged each time the view is created.
        ScreenAnalytics.of(tracker).viewScreen()
        n_2.L(binding.toolbar)
        n_2.K(binding.rcvList)
    }
}
