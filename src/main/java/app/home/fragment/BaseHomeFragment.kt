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
import androidx.lifecycle.Lifecycle
import com.airbnb.epoxy.EpoxyRecyclerView
import flows.collectWithLifecycle
import l5.f0_2
import labels.LabelBuilder
import loader.ImageLoader
import mainscreen.actions.BaseTemplateFragment
import base.BaseViewModel
import mainscreen.actions.ScreenViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.screen.home.view.BaseHomeEpoxyController

abstract class BaseHomeFragment : BaseTemplateFragment() {
    abstract fun getEpoxyController(): BaseHomeEpoxyController
    abstract fun getPremiumChip(): ImageView
    abstract fun getRecyclerView(): EpoxyRecyclerView
    abstract fun getActionButton(): ImageButton
    abstract fun getTemplateActions(): LabelBuilder

    private val screenViewModel: ScreenViewModel by viewModel()
    /**
     * Built on first access by BaseHomeAction kind 0; the value is cast to f0_2 where it is used,
     * so the lazy result must have that type.
     */
    val navigator: Lazy<Any?> = lazy(BaseHomeAction(this, 0))

    override fun getViewModel(): BaseViewModel = getBaseViewModel()
    override fun getBaseViewModel(): ScreenViewModel = screenViewModel

    override fun observeUiState() {
        super.observeUiState()

        // Switches the premium chip image whenever the premium state changes.
        val data = ImageLoader.get(requireActivity()).data
        // HomeBaseCallback kind 0 casts each emitted value to Boolean, so this flow must emit
        // Booleans.
        PremiumStateFlow(data, 0).collectWithLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.CREATED,
            HomeBaseCallback(this, 0),
        )
    }

    override fun setupView() {
        setupBase()
        getPremiumChip().setOnClickListener(BaseHomeClickListener(this, 0))
        getActionButton().setOnClickListener(BaseHomeClickListener(this, 1))
        // Kinds 1, 2 and 3 match the Template, see-all and more branches of HomeBaseCallback.
        getEpoxyController().callback = HomeBaseCallback(this, 1)
        getEpoxyController().seeAllCallback = HomeBaseCallback(this, 2)
        getEpoxyController().moreCallback = HomeBaseCallback(this, 3)
        getRecyclerView().setController(getEpoxyController())
        getRecyclerView().setItemSpacingDp(12)
        getEpoxyController().loadMoreCallback = BaseHomeAction(this, 1)
    }

    open fun selectCategory(item: HomeTemplateCategory) {
        val direction = ActionHomeFragmentToCategoryTemplate(item)
        (navigator.value as f0_2).m(direction)
    }
}
