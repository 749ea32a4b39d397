/*
 * Shows the recent templates in a two-column staggered Epoxy grid, with a multi-select mode for
 * bulk deletion and an upgrade banner. onCreateView builds the view binding by hand, setupViews
 * wires the controller's callbacks and the buttons, and observeViewModel feeds template updates
 * and the UI state into the views. Select mode lives in three places: the menu layout's
 * visibility, viewModel.isNotSelecting and the controller. setSelectMode changes all three
 * together. onDestroyView resets isNotSelecting to true because the view model belongs to the
 * activity and outlives this view.
 */
package ixvelio.app.valvotec.screen.home.project

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBindings
import backgroundgeneration.BackgroundGenerationFragment
import com.airbnb.epoxy.EpoxyRecyclerView
import databinding.RecentProjectBinding
import extensions.observe
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ixvelio.app.valvotec.R
import ui.support.GradientTextSpan

class RecentProjectFragment : BackgroundGenerationFragment() {

  /**
   * Assigned in onCreateView; reading it before that throws.
   */
  lateinit var binding: RecentProjectBinding

  /** The activity's instance: MainActivity starts it on every resume. */
  val viewModel: RecentProjectViewModel by activityViewModel()
  override val baseViewModel get() = viewModel

  /**
   * Created once per fragment instance, so it outlives view recreation; onDestroyView detaches it
   * from the old list.
   */
  val projectController by lazy { ProjectController() }

  override fun observeViewModel() {
    super.observeViewModel()
    // The delete button is shown only while uiState holds false.
    viewModel.uiState.observe(viewLifecycleOwner) { binding.delete.isVisible = !it }
    viewModel.templates.observe(viewLifecycleOwner) { RecentProjectObserver(this, 0)(it) }
  }

  override fun handleBackPress() {
    // While the multi-select menu is visible, a back press only leaves select mode and does not
    // leave the screen.
    if (binding.layoutMenu.isVisible) {
      setSelectMode(false)
    } else {
      super.handleBackPress()
    }
  }

  override fun setupViews() {
    setupTextSize()

    val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    binding.rcvList.layoutManager = gridLayoutManager
    binding.rcvList.setPadding(com.bumptech.glide.f_2.dpToPx(16f), binding.rcvList.paddingTop, com.bumptech.glide.f_2.dpToPx(4f), binding.rcvList.paddingBottom)
    val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.HORIZONTAL)
    val divider: Drawable? =
            ContextCompat.getDrawable(requireContext(), R.drawable.divider_horizontal_12dp)
    // The !! throws during setup if the divider drawable cannot be loaded.
    dividerItemDecoration.setDrawable(divider!!)
    binding.rcvList.addItemDecoration(dividerItemDecoration)
    binding.rcvList.setItemSpacingDp(12)

    // A plain row tap outside select mode opens the template; the position is ignored.
    projectController.callback =
            { template, _ ->
              lifecycleScope.launch { openTemplateCoroutine(fragment = this@RecentProjectFragment, template = template) }
            }
    projectController.onMoreClick = { view, template -> RecentProjectClickHandler(this, 1)(view, template) }
    projectController.onCheckChange = { count -> RecentProjectObserver(this, 4)(count) }
    binding.rcvList.setController(projectController)

    com.facebook.appevents.n_2.setOnSingleClickListener(binding.select) {
      // isNotSelecting being true means select mode is off, so passing it straight through toggles
      // the mode.
      setSelectMode(viewModel.isNotSelecting.value)
    }

    // Checking the box selects every item and unchecking clears the selection; either way
    // onCheckChange receives the new count.
    binding.selectAll.setOnCheckedChangeListener { _, isChecked ->
      projectController.setAllSelected(isChecked)
    }

    com.facebook.appevents.n_2.setOnSingleClickListener(binding.delete) {
      lifecycleScope.launch {
        // Deletes whatever the controller holds as selected at the moment of the click.
        deleteTemplatesCoroutine(this@RecentProjectFragment, projectController.getCurrentSelectedList())
      }
    }

    val upgradeProText = SpannableStringBuilder()
    upgradeProText.append(getString(R.string.upgrade_pro_text))
    // The bold and black spans cover characters 6 until 13 and the gradient span covers 14 until
    // 17 of the localized string, so the string must be at least 17 characters long or setSpan
    // throws.
    upgradeProText.setSpan(
            StyleSpan(Typeface.BOLD),
            6,
            13,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    upgradeProText.setSpan(
            ForegroundColorSpan(Color.BLACK),
            6,
            13,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // The gradient span takes two colors and two sizes converted from dp to pixels.
    upgradeProText.setSpan(
            GradientTextSpan(
                    Color.parseColor("#45E8A4"),
                    Color.parseColor("#5E2AF4"),
                    com.bumptech.glide.f_2.dpToPx(56f),
                    com.bumptech.glide.f_2.dpToPx(21f),
            ),
            14,
            17,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // Copied into an immutable SpannedString before assignment.
    binding.tvUpgradePro.text = SpannedString(upgradeProText)

    com.facebook.appevents.n_2.setOnSingleClickListener(binding.tvActionUpgradeProButton) {
      showProjectStorage()
    }
    com.facebook.appevents.n_2.L(binding.toolbar)
    com.facebook.appevents.n_2.K(binding.layoutMenu)
  }

  /** Banner texts shrink to fit their one line. */
  private fun setupTextSize() {
    listOf(binding.tvUpgradePro, binding.tvActionUpgradeProButton).forEach {
      it.maxLines = 1
      TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(it, 8, 14, 1, android.util.TypedValue.COMPLEX_UNIT_SP)
    }
  }

  /** The upgrade banner opens the premium plans (source "recent_project"). */
  private fun showProjectStorage() = RecentProjectObserver(this, 3)(null)

  fun setSelectMode(isMultiSelect: Boolean) {
    // INVISIBLE keeps the menu's space in the layout, and isVisible then reads false, which
    // handleBackPress relies on.
    binding.layoutMenu.visibility = if (isMultiSelect) View.VISIBLE else View.INVISIBLE
    // The delete button starts disabled on every mode change, both entering and leaving.
    binding.delete.isEnabled = false
    viewModel.isNotSelecting.update { !isMultiSelect }
    binding.select.setText(if (isMultiSelect) R.string.common_cancel else R.string.select)
    // The controller's flag change triggers a model rebuild, so the rows are redrawn with the new
    // select-mode flag.
    projectController.setSelectMode(isMultiSelect)
  }

  override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_recent_project, container, false)

    // Id of the view being looked up; reported if that view is missing
    var id = R.id.delete
    // run serves as a block to break out of: each lookup that finds no view returns from run,
    // which leaves id naming the missing view.
    run {
      val delete = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
      // imgLogo and iv_icon are checked for presence only; neither one is passed into the binding.
      id = R.id.imgLogo
      ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
      id = R.id.iv_icon
      ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
      id = R.id.layout_deleted
      val layoutDeleted = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
      id = R.id.layout_empty
      val layoutEmpty = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
      id = R.id.layout_menu
      val layoutMenu = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
      id = R.id.layout_upgrade_pro
      val layoutUpgradePro = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
      id = R.id.rcvList
      val rcvList = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, id) ?: return@run
      id = R.id.select
      val select = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
      id = R.id.select_all
      val selectAll = ViewBindings.findChildViewById<AppCompatCheckBox>(view, id) ?: return@run
      id = R.id.toolbar
      val toolbar = ViewBindings.findChildViewById<Toolbar>(view, id) ?: return@run
      id = R.id.tv_action_upgrade_pro_button
      val tvActionUpgradeProButton =
              ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
      id = R.id.tv_deleted_text
      val tvDeletedText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
      id = R.id.tv_upgrade_pro
      val tvUpgradePro = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
      binding =
              RecentProjectBinding(
                      view as ConstraintLayout,
                      delete,
                      layoutDeleted,
                      layoutEmpty,
                      layoutMenu,
                      layoutUpgradePro,
                      rcvList,
                      select,
                      selectAll,
                      toolbar,
                      tvActionUpgradeProButton,
                      tvDeletedText,
                      tvUpgradePro
              )

      // Reached only when every lookup found its view.
      return view
    }
    // Reached when a lookup failed; id still holds the resource id of that view.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }


  override fun onDestroyView() {
    // Detaches the adapter and drops the recycled view pool, so the list keeps no adapter or
    // cached item views once this view is destroyed.
    binding.rcvList.setAdapter(null)
    binding.rcvList.recycledViewPool.clear()
    binding.rcvList.setRecycledViewPool(null)
    // The next view starts outside select mode, because the activity-scoped view model keeps this
    // flag after the view is gone.
    viewModel.isNotSelecting.update { true }
    super.onDestroyView()
  }
}
