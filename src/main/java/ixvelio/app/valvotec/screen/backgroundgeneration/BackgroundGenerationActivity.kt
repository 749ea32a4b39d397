/*
 * Screen that shows generated background templates in a grid and links to the premium plan screen.
 * onCreate reads the RemovingImageData extra into the view model and starts template generation in
 * the view model's scope. observeState then pushes each emitted category list, and the pro flag
 * mapped from the data store, into the controller, which rebuilds its models. The upgrade button
 * opens the premium screen, and that screen's result goes to ResizeResultListener. Error events
 * either close the screen or prune templates held by the view model.
 */
package ixvelio.app.valvotec.screen.backgroundgeneration

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import gq.ActivityBackgroundGenerationBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel
import prefs.isPremiumUser
import uistate.ErrorEvent
import uistate.FatalErrorState
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import extensions.collectWithLifecycle
import lifecycleflow.collectWithLifecycle
import app.valvotec.backgroundgeneration.ResultActivity

class BackgroundGenerationActivity : ResultActivity() {

    /**
     * Created without locking, so it must only be read from one thread; setUpViews, onCreate and
     * onDestroy all go through it.
     */
    val binding: ActivityBackgroundGenerationBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityBackgroundGenerationBinding.inflate(layoutInflater)
    }

    val controller by lazy {
        BackgroundGenerationController()
    }
    val viewModel: BackgroundGenerationViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel()
    }

    override fun provideViewModel() = viewModel

    /** The progress display of the shown templates (BackgroundProgressCoroutine). */
    var progressJob: Job? = null

    /**
     * Registered as a field so registration happens before the activity starts, as the Activity
     * Result API requires; results reach ResizeResultListener, which reloads templates for premium
     * users.
     */
    val imagePicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResizeResultListener(this)
    )

    override fun setUpViews() {
        binding.recyclerView.setController(controller)
        binding.recyclerView.setItemSpacingDp(12)
        com.facebook.appevents.n_2.setOnSingleClickListener(binding.upgradePlanButton) {
            openPremiumPlan()
        }

        com.facebook.appevents.n_2.setOnSingleClickListener(binding.facebookFab) {
            finish()
        }
        com.facebook.appevents.n_2.setOnSingleClickListener(binding.ivBack, ResizeOrConfirmClickHandler(this, 0))
        com.facebook.appevents.n_2.setOnSingleClickListener(binding.ivResize, ResizeOrConfirmClickHandler(this, 1))
        controller.callback = ResizeOrConfirmClickHandler(this, 4)
        controller.genMoreCallback = {
            viewModel.viewModelScope.launch { generateNextBatch(viewModel) }
        }
    }

    override fun observeState() {
        super.observeState()
        // Every new category list replaces the controller's items and forces a rebuild of the
        // grid.
        viewModel.categoriesFlow.collectWithLifecycle(this) { categories ->
            ResizeOrConfirmClickHandler(this, 2)(categories)
        }
        collectWithLifecycle(flow { emit(isPremiumUser()) }, this, Lifecycle.State.CREATED) { isPro ->
            ResizeOrConfirmClickHandler(this, 3)(isPro)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val model = viewModel
        // Throws if the launching intent has no "data" extra, so every caller must supply one
        // before generation can start.
        model.removeImageData = intent.getParcelableExtra<RemovingImageData>("data")!!
        model.viewModelScope.launch {
            model.generateTemplates()
        }
    }

    override fun onDestroy() {
        // Detaching the adapter and clearing the pool lets the recycled item views be released
        // together with the activity.
        binding.recyclerView.adapter = null
        binding.recyclerView.recycledViewPool.clear()
        binding.recyclerView.setRecycledViewPool(null)
        super.onDestroy()
    }

    override fun handleErrorState(errorState: ErrorEvent) {
        // FatalErrorState closes the screen; any other event keeps it open and only narrows the
        // template list.
        when (errorState) {
            is FatalErrorState -> {
                finish()
            }
            else -> {
                // Keep only the templates whose background image path passes the check
                val model = viewModel
                val templates = model.templates
                if (templates != null) {
                    model.templates = templates.filter { template ->
                        com.facebook.appevents.j.fileExists(template.background?.image?.path)
                    }
                }
            }
        }
    }

    fun openPremiumPlan() {
        // A click that arrives while the activity is below STARTED, such as during stopping, is
        // ignored.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val intent = Intent(this, PremiumPlanActivity::class.java)
            intent.putExtra("source", "background_generation")
            imagePicker.launch(intent)
        }
    }
}
