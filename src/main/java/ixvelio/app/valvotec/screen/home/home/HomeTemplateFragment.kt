/*
 * Shows templates built around one cut-out image held in the base view model's
 * removingImageDataState. Each change to that state goes to HomeTemplateClickHandler, and loaded
 * categories are merged with the current cut-out by TemplateItems.build into the lazily created
 * HomeCutoutEpoxyController. An edited cut-out returned from templateLauncher replaces the state,
 * which sends the new value back through the same collection. Choosing a category navigates to the
 * category screen and carries along the current cut-out, which may be null. MemoryHelper.trim runs
 * on create and on destroy, and onDestroyView detaches the adapter and recycled pool from the
 * list.
 */
package ixvelio.app.valvotec.screen.home.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavController
import analytics.ScreenAnalytics
import com.airbnb.epoxy.EpoxyRecyclerView
import com.facebook.appevents.n_2
import app.codec.EditCutoutCallback
import app.home.fragment.HomeTemplateClickHandler
import kotlinx.coroutines.flow.update
import lifecycleflow.collectWithLifecycle
import app.home.fragment.ActionHomeTemplateToCategoryTemplate
import app.home.fragment.BaseHomeFragment
import memory.MemoryHelper
import screentype.Screen
import screentype.ScreenType
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.screen.home.view.HomeCutoutEpoxyController
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import template.TemplateItems
import viewbinding.ActivityHomeTemplateBinding
import utils.BooleanUtils as ViewUtils

/**
 * Template screen built around the cut-out image held in the home view model's removingImageDataState. It is open for
 * subclasses.
 */
open class HomeTemplateFragment : BaseHomeFragment() {

    /**
     * Set in onCreateView once back, ibMenu, ivProBadgeSetting, rcvHomeService and toolbar have
     * all been found; using it earlier throws.
     */
    lateinit var binding: ActivityHomeTemplateBinding

    val screenType: ScreenType = ScreenType.HOME_TEMPLATE

    /**
     * One instance for the fragment's whole life; it outlives each view, which is why
     * onDestroyView detaches it from the list.
     */
    val cutoutController = lazy { HomeCutoutEpoxyController() }

    /**
     * A result with no intent or no "data" extra leaves the current cut-out unchanged.
     */
    val templateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // The cut-out editor returns the edited cut-out under "data"; it replaces the one shown.
        result.data?.getParcelableExtra<RemovingImageData>("data")?.let { data -> baseViewModel.removingImageDataState.update { data } }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every change to removingImageDataState, including the current value when collection
        // starts, goes to HomeTemplateClickHandler with code 0.
        collectWithLifecycle(baseViewModel.removingImageDataState, viewLifecycleOwner) { HomeTemplateClickHandler(this, 0)(it) }
    }

    override fun setupView() {
        super.setupView()
        n_2.setOnSingleClickListener(binding.back as ImageView, HomeTemplateClickHandler(this, 1))
        // createController returns the same lazy instance on each call, so both callbacks end up
        // on the one controller that the list uses.
        createController().cutoutCallback = EditCutoutCallback(this)
        createController().generateBackgroundCallback = HomeTemplateClickHandler(this, 2)
        n_2.L(binding.toolbar as Toolbar)
        n_2.K(binding.rcvHomeService as EpoxyRecyclerView)
    }

    override fun onCategoriesLoaded(categories: List<HomeTemplateCategory>) {
        // Nothing to show until a removing image data is available
        val removingImageData = baseViewModel.removingImageDataState.value ?: return

        // The builder receives the cut-out together with the categories, so the items always pair
        // the current cut-out with the newly loaded categories.
        createController().items = TemplateItems.build(removingImageData, categories)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Trimmed after super.onCreate, before any view exists, and again in onDestroy after super
        // has run.
        MemoryHelper.trim()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.activity_home_template, container, false)
        // missingId tracks the ID being looked up, so the exception names the first absent view.
        // If back and ibMenu exist but ivProBadgeSetting does not, the message names
        // ivProBadgeSetting.
        var missingId = R.id.back
        val back = ViewUtils.findChildViewById(R.id.back, view) as ImageView?
        if (back != null) {
            missingId = R.id.ibMenu
            val ibMenu = ViewUtils.findChildViewById(R.id.ibMenu, view) as ImageButton?
            if (ibMenu != null) {
                missingId = R.id.ivProBadgeSetting
                val ivProBadgeSetting = ViewUtils.findChildViewById(R.id.ivProBadgeSetting, view) as ImageView?
                if (ivProBadgeSetting != null) {
                    missingId = R.id.rcv_home_service
                    val rcvHomeService = ViewUtils.findChildViewById(R.id.rcv_home_service, view) as EpoxyRecyclerView?
                    if (rcvHomeService != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewUtils.findChildViewById(R.id.toolbar, view) as Toolbar?
                        if (toolbar != null) {
                            binding = ActivityHomeTemplateBinding(
                                view as ConstraintLayout,
                                back,
                                ibMenu,
                                ivProBadgeSetting,
                                rcvHomeService,
                                toolbar,
                            )
                            // Logged on every view creation, reported under HOME_TEMPLATE.
                            ScreenAnalytics.of(screenType).viewScreen()
                            return binding.root as ConstraintLayout
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun selectCategory(item: HomeTemplateCategory) {
        // The value may be null if no cut-out has arrived yet; it is passed to the navigation
        // action as it is.
        val removingImageData = baseViewModel.removingImageDataState.value
        val directions = ActionHomeTemplateToCategoryTemplate(item, removingImageData)
        (navigator.value as NavController).navigate(directions)
    }

    override fun getProBadgeView(): ImageView {
        return binding.ivProBadgeSetting as ImageView
    }

    override fun getRecyclerView(): EpoxyRecyclerView {
        return binding.rcvHomeService as EpoxyRecyclerView
    }

    override fun getMenuButton(): ImageButton {
        return binding.ibMenu as ImageButton
    }

    override fun getScreen(): Screen {
        return screenType
    }

    /**
     * Narrows the base return type to HomeCutoutEpoxyController, so setupView can set
     * cutoutCallback and generateBackgroundCallback without a cast.
     */
    override fun createController(): HomeCutoutEpoxyController {
        return cutoutController.value as HomeCutoutEpoxyController
    }

    override fun onDestroy() {
        super.onDestroy()
        // Trimmed only after super.onDestroy has finished.
        MemoryHelper.trim()
    }

    /**
     * Called when the view hierarchy associated with the fragment is being removed.
     * This method clears the adapter, recycled view pool, and recycled view pool reference of the epoxy recycler view.
     */
    override fun onDestroyView() {
        (binding.rcvHomeService as EpoxyRecyclerView).adapter = null
        (binding.rcvHomeService as EpoxyRecyclerView).recycledViewPool.clear()
        (binding.rcvHomeService as EpoxyRecyclerView).setRecycledViewPool(null)
        // The adapter and recycled pool are released while binding still refers to this view,
        // before the base class runs its own view teardown.
        super.onDestroyView()
    }
}
