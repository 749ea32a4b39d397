/*
 * Base fragment for template lists, which gets its view model from the subclass. Loaded templates
 * go to onTemplatesLoaded, and a click goes through onTemplateClicked to onTemplateSelected. That
 * method sends a non-premium user who picks a pro template to the premium plan screen, and keeps a
 * retry in pendingAction that premiumPlanLauncher runs only on RESULT_OK. Custom-size templates
 * first ask for a width and height, and the answer feeds openTemplateEditor. Network and server
 * errors reload the view model instead of going through the base error handling.
 */
package mainscreen.actions

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import base.BaseFragment
import base.BaseViewModel
import app.premium.tier.CustomSizeDialog as CustomSizeDialogFragment
import lifecycleflow.collectWithLifecycle
import kotlinx.coroutines.runBlocking
import main.BaseTemplateViewModel
import prefs.isPremiumUser
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import uistate.ErrorEvent as EditorState
import uistate.NetworkError
import uistate.ServerError
import utils.BooleanUtils

abstract class BaseTemplateFragment : BaseFragment() {

    abstract fun getTemplateViewModel(): BaseTemplateViewModel

    // Runs after the premium plan screen returns, for the pro template that was picked
    var pendingAction: (() -> Unit)? = null

    /**
     * Registered as a property initializer, so the launcher exists before the fragment starts.
     * pendingAction is cleared after any result, so a cancelled premium screen never replays an
     * old selection later.
     */
    val premiumPlanLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                pendingAction?.invoke()
            }
            pendingAction = null
        }

    override val baseViewModel: BaseViewModel
        get() = getTemplateViewModel()


    /**
     * Final, so subclasses cannot change the rule that NetworkError and ServerError only trigger
     * reload().
     */
    final override fun onErrorState(errorState: EditorState) {
        when(errorState) {
            is NetworkError, is ServerError -> {
                resetViewModel()
            }
            else -> {
                super.onErrorState(errorState)
            }
        }
    }

    override fun observeUiState() {
        super.observeUiState()

        // Collection is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        collectWithLifecycle(getTemplateViewModel().templates, viewLifecycleOwner) {
            onTemplatesLoaded(it)
        }
    }

    open fun onTemplatesLoaded(data: List<Template>) {}

    /** Screen hooks: first-time view setup, the first load, and the loaded categories. */
    open fun initBaseViews() {}

    open fun setupObservers() {}

    open fun loadData() {}

    open fun showCategories(categories: List<HomeTemplateCategory>) {}

    open fun onTemplateClicked(item: Template) {
        onTemplateSelected(item)
    }

    /**
     * Drops the position and forwards to the single-argument overload.
     */
    open fun onTemplateClicked(item: Template, position: Int) {
        onTemplateClicked(item)
    }

    open fun resetViewModel() {
        getTemplateViewModel().reload()
    }

    open fun onTemplateSelected(item: Template) {
        // For a pro template and a non-premium user, the closure re-runs this whole method after a
        // successful purchase. The premium check then passes, and the custom-size or editor branch
        // runs.
        if (BooleanUtils.isTrue(item.requiredPro) && !runBlocking { isPremiumUser() }) {
            pendingAction = { onTemplateSelected(item) }
            openPremiumPlan(
                "select_template_pro_icon"
            )
            return
        }

        // The listener and the dialog both use childFragmentManager, so the dialog's result under
        // this key reaches the listener.
        if (com.bumptech.glide.c_2.isCustomSizeTemplate(item)) {
            // The listener is bound to viewLifecycleOwner, so it is removed with the view. It
            // opens the editor at the entered size when the dialog posts a result under this key.
            childFragmentManager.setFragmentResultListener(
                "CustomSizeDialogFragment",
                viewLifecycleOwner
            ) { _, result -> openTemplateEditor(item.copy(aspectRatio = AspectRatio(result.getInt("width"), result.getInt("height")))) }
            CustomSizeDialogFragment().let {
                it.trackingPrefix = "TEMPLATE"
                it.show(childFragmentManager, null)
            }
        } else {
            openTemplateEditor(item)
        }
    }

    /**
     * Each opening gets a distinct id, for example "t1" becomes "t1_12345" when the clock reads
     * 12345 ms.
     */
    fun openTemplateEditor(template: Template) {
        startActivity(
            LayerEditorActivity.createEditorIntent(
            requireContext(),
            template.copy(
                id = template.id + "_${System.currentTimeMillis()}"
            ))
        )
    }

    fun openPremiumPlan(source: String) {
        // Below STARTED nothing is launched, but a pendingAction set by the caller stays in place
        // until the next launcher result.
        if (lifecycle.currentState < Lifecycle.State.STARTED) return
        val intent = Intent(requireContext(), PremiumPlanActivity::class.java).apply {
            putExtra("source", source)
        }
        premiumPlanLauncher.launch(intent)
    }
}
