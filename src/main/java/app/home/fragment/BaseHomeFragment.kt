/*
 * Provides the shared behaviour of home-screen fragments: subclasses supply the Epoxy controller,
 * premium chip, recycler view, action button and LabelBuilder, and this base wires them together.
 * setupView attaches click listeners and HomeBaseCallback instances to the controller, then hands
 * the controller to the recycler view. observeUiState feeds the premium state flow into the chip.
 * Navigation goes through the lazily created navigator, so selectCategory builds it only on first
 * use.
 */
package app.home.fragment

import android.widget.ImageButton
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.airbnb.epoxy.EpoxyRecyclerView
import kotlinx.coroutines.launch
import lifecycleflow.collectWithLifecycle
import main.BaseTemplateViewModel
import prefs.isPremiumUser
import screentype.Screen
import labels.LabelBuilder
import mainscreen.actions.BaseTemplateFragment
import mainscreen.actions.HomeViewModel as ScreenViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.screen.home.view.BaseHomeEpoxyController

abstract class BaseHomeFragment : BaseTemplateFragment() {
    abstract fun createController(): BaseHomeEpoxyController
    fun getEpoxyController(): BaseHomeEpoxyController = createController()
    abstract fun getProBadgeView(): ImageView
    fun getPremiumChip(): ImageView = getProBadgeView()
    abstract fun getRecyclerView(): EpoxyRecyclerView
    abstract fun getMenuButton(): ImageButton
    fun getActionButton(): ImageButton = getMenuButton()
    abstract fun getScreen(): Screen
    /** Analytics of this screen's template, see-all and more clicks. */
    open fun getTemplateActions(): LabelBuilder = LabelBuilder(getScreen())
    /** Analytics of this screen's header icons. */
    fun getTracker(): LabelBuilder = LabelBuilder(getScreen())

    // Shared by the home screens of the activity: home hands the cut-out to the cut-out home here.
    private val screenViewModel: ScreenViewModel by activityViewModel()
    /**
     * Built on first access by FragmentAction kind 0; the value is cast to NavController where it
     * is used.
     */
    val navigator: Lazy<Any?> = lazy(FragmentAction(this, 0))

    override fun getTemplateViewModel(): BaseTemplateViewModel = baseViewModel
    override val baseViewModel: ScreenViewModel get() = screenViewModel

    override fun observeUiState() {
        super.observeUiState()

        // Switches the premium chip image whenever the premium state changes.
        // HomeBaseCallback kind 0 casts the value to Boolean.
        viewLifecycleOwner.lifecycleScope.launch { HomeBaseCallback(this@BaseHomeFragment, 0)(isPremiumUser()) }
        collectWithLifecycle(screenViewModel.categories, viewLifecycleOwner) { onCategoriesLoaded(it) }
        observeViewModel()
    }

    open fun onCategoriesLoaded(categories: List<HomeTemplateCategory>) {
        getEpoxyController().items = categories
    }

    open fun setupView() {}

    open fun observeViewModel() {}

    open fun onBackPressed() {
        (navigator.value as NavController).navigateUp()
    }

    fun openPro(source: String) = openPremiumPlan(source)

    /** Loads the next page of categories (the controller's last row asks for it). */
    fun performAction() = screenViewModel.loadMore()

    override fun setupViews() {
        setupView()
        getPremiumChip().setOnClickListener(FragmentClickListener(this, 0))
        getActionButton().setOnClickListener(FragmentClickListener(this, 1))
        // Kinds 1, 2 and 3 match the Template, see-all and more branches of HomeBaseCallback.
        getEpoxyController().callback = HomeBaseCallback(this, 1)
        getEpoxyController().seeAllCallback = HomeBaseCallback(this, 2)
        getEpoxyController().moreCallback = HomeBaseCallback(this, 3)
        getRecyclerView().setController(getEpoxyController())
        getRecyclerView().setItemSpacingDp(12)
        getEpoxyController().loadMoreCallback = { FragmentAction(this, 1)() }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { onBackPressed() }
    }

    open fun selectCategory(item: HomeTemplateCategory) {
        val direction = ActionHomeFragmentToCategoryTemplate(item)
        (navigator.value as NavController).navigate(direction)
    }
}
