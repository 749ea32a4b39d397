/*
 * Shows a bottom-sheet dialog where the user picks a source for a new or replacement layer from a
 * row of tabs over a ViewPager2 of pages. onCreateView binds every required view or throws, naming
 * the first one missing. onViewCreated then wires the tab controller, the pager, the buttons and
 * the shared view model's flows. When the view model emits selected data, the fragment posts it as
 * a fragment result and dismisses. The title and the back icon are recomputed from the current
 * page and the view model state whenever either changes.
 */
package app.insertlayer

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.codec.InsertLayerTabSelectedCallback
import app.premium.tier.TierSheetCallback
import bindings.InsertLayerBinding
import com.airbnb.epoxy.EpoxyRecyclerView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.facebook.appevents.n_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import utils.BooleanUtils
import extensions.collectWithLifecycle
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.TabEpoxyController

/**
 * Open so that subclasses can swap the tab list, titles, tracking action and result key.
 */
open class InsertLayerBottomSheetFragment : BottomSheetDialogFragment() {
    lateinit var binding: InsertLayerBinding
    /**
     * Scoped to the activity, so any fragment of the same activity that asks for this view model
     * type gets this same instance.
     */
    val viewModel: InsertLayerViewModel by activityViewModels()
    /**
     * Used to pick the starting page by its position in tabs, so the start page depends on where
     * GALLERY sits in the list.
     */
    private val initialTab = InsertLayerTab.GALLERY

    /**
     * The list order sets both the tab order and the page index. The lazy adapter and controller
     * read it on first use, after construction, so a subclass override is already in place.
     */
    open val tabs = listOf(
        initialTab,
        InsertLayerTab.GRAPHIC,
        InsertLayerTab.STOCK
    )

    /**
     * Run after the dialog is dismissed, whatever caused the dismissal.
     */
    var dismissCallback: (() -> Unit)? = null

    /**
     * Casting context to FragmentActivity throws a ClassCastException if the fragment is hosted
     * elsewhere.
     */
    private val adapter by lazy { InsertLayerPagerAdapter(context as FragmentActivity, tabs) }

    private val controller by lazy {
        TabEpoxyController().apply {
            setItems(tabs)
            setCallback(InsertLayerTabSelectedCallback(this@InsertLayerBottomSheetFragment))
        }
    }

    private val screenHeight by lazy { resources.displayMetrics.heightPixels }
    /**
     * Half the screen height, for example 1200 px on a 2400 px screen. It sets both the peek
     * height and the bottom bar's position.
     */
    private val suggestedPeekHeight by lazy { screenHeight / 2 }


    open fun getTitle(): String {
        return if (isInsertMode()) getString(R.string.common_insert_layer) else getString(R.string.common_replace_layer)
    }

    /**
     * A non-blank stock title from the view model wins; an empty or whitespace-only value falls
     * back to the mode-specific string.
     */
    open fun getStockTitle(): String {
        return viewModel.stockTitle.value.takeIf { it.isNotBlank() } ?: getString(
            if (isInsertMode()) R.string.insert_layer_insert_stock_title else R.string.insert_layer_replace_stock_title
        )
    }

    /**
     * Get current action. This value is used as a suffix of the tracking event name - "EDITOR_INSERT_REPLACE_" + getAction()
     */
    open fun getAction(): String {
        return if (isInsertMode()) "INSERT_IMAGE" else "REPLACE_IMAGE"
    }

    /**
     * When the arguments exist but lack KEY_NEW_LAYER, getBoolean returns false, so the sheet is
     * in replace mode.
     */
    private fun isInsertMode(): Boolean {
        return BooleanUtils.orFalse(arguments?.getBoolean("KEY_NEW_LAYER"))
    }

    /**
     * The picked item goes under the key "data", and the result is posted with the request key
     * "InsertNewLayerBottomSheetFragment", which listeners must use.
     */
    open fun sendResult(data: Parcelable) {
        setFragmentResult("InsertNewLayerBottomSheetFragment", bundleOf("data" to data))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.ActionSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the root must be a FrameLayout or the cast below throws.
        val view = inflater.inflate(R.layout.insert_new_layer_bottom_sheet_fragment, null, false)
        val rootLayout = view as FrameLayout
        // Binds the layout's views; fails with the id of the first missing view.
        var missingId = R.id.btn_done
        // Each lookup first records its id in missingId, and a null result leaves the block, so
        // missingId names the failing view. On success the function returns from inside the block,
        // so the code after run only runs on failure.
        run {
            val btnDone = (BooleanUtils.findChildViewById(R.id.btn_done, view) as ImageView?) ?: return@run
            missingId = R.id.btn_expand
            val btnExpand = (BooleanUtils.findChildViewById(R.id.btn_expand, view) as ImageView?) ?: return@run
            missingId = R.id.iv_back
            val ivBack = (BooleanUtils.findChildViewById(R.id.iv_back, view) as ImageView?) ?: return@run
            missingId = R.id.iv_close
            val ivClose = (BooleanUtils.findChildViewById(R.id.iv_close, view) as ImageView?) ?: return@run
            missingId = R.id.ll_bottom_tab
            val llBottomTab = (BooleanUtils.findChildViewById(R.id.ll_bottom_tab, view) as LinearLayout?) ?: return@run
            missingId = R.id.rcv_tab
            val rcvTab = (BooleanUtils.findChildViewById(R.id.rcv_tab, view) as EpoxyRecyclerView?) ?: return@run
            missingId = R.id.title
            val title = (BooleanUtils.findChildViewById(R.id.title, view) as TextView?) ?: return@run
            missingId = R.id.title_full_screen
            val titleFullScreen = (BooleanUtils.findChildViewById(R.id.title_full_screen, view) as TextView?) ?: return@run
            missingId = R.id.view_indicator
            val viewIndicator = BooleanUtils.findChildViewById(R.id.view_indicator, view) ?: return@run
            // view_top must exist, but it is not stored in the binding.
            missingId = R.id.view_top
            (BooleanUtils.findChildViewById(R.id.view_top, view) as LinearLayout?) ?: return@run
            missingId = R.id.viewpager
            val viewpager = (BooleanUtils.findChildViewById(R.id.viewpager, view) as ViewPager2?) ?: return@run

            val newBinding = InsertLayerBinding(0)
            newBinding.root = rootLayout
            newBinding.rootLayout = rootLayout
            newBinding.btnDone = btnDone
            newBinding.btnExpand = btnExpand
            newBinding.ivBack = ivBack
            newBinding.ivClose = ivClose
            newBinding.llBottomTab = llBottomTab
            newBinding.rcvTab = rcvTab
            newBinding.title = title
            newBinding.titleFullScreen = titleFullScreen
            newBinding.viewIndicator = viewIndicator
            newBinding.viewpager = viewpager
            binding = newBinding
            return binding.root
        }
        // For example, a layout without the pager produces a message that holds the resource name
        // of R.id.viewpager.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Clears the dimming behind the sheet, so the content under the dialog stays undimmed.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rcvTab.setController(controller)
        binding.rcvTab.setItemSpacingDp(8)
        controller.setSelectedItem(initialTab)
        // Both the tab strip and the view model start on the same initial tab.
        viewModel.selectedTab.value = initialTab
        binding.viewpager.adapter = adapter
        // With swiping off, the page changes only through code.
        binding.viewpager.isUserInputEnabled = false
        // A limit of 3 on each side keeps all three tab pages alive when moving between them.
        binding.viewpager.offscreenPageLimit = 3
        // Falls back to page 0 if a subclass's tabs leave out GALLERY and indexOf returns -1.
        binding.viewpager.setCurrentItem(tabs.indexOf(initialTab).let { if (it == -1) 0 else it })
        binding.viewpager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                // The back icon and the title both depend on the current tab, so both are redone
                // on every page change.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    controller.setSelectedItem(tabs[position])
                    viewModel.selectedTab.value = tabs[position]
                    updateStockIcon(viewModel.showBackIcon.value)
                    updateTitle()
                }
            }
        )

        n_2.setOnSingleClickListener(binding.btnExpand) {
            (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
            Bundle()
        }

        n_2.setOnSingleClickListener(binding.btnDone) {
            dismiss()
            Bundle()
        }

        n_2.setOnSingleClickListener(binding.ivClose) {
            dismiss()
            Bundle()
        }

        n_2.setOnSingleClickListener(binding.ivBack) {
            // Sends Unit on backEvent.
            viewModel.backEvent.tryEmit(Unit)
            Bundle()
        }

        // The result is sent before dismiss, so a listener for the result key receives it.
        // Collection is tied to the view's lifecycle.
        viewModel.selectedData.collectWithLifecycle(viewLifecycleOwner, {
            sendResult(it)
            dismiss()
        })

        viewModel.showBackIcon.collectWithLifecycle(viewLifecycleOwner, {
            updateStockIcon(it)
        })

        viewModel.stockTitle.collectWithLifecycle(viewLifecycleOwner, {
            updateTitle()
        })

        // The half-screen peek height goes to the behavior; removing first keeps this
        // TierSheetCallback from being added twice.
        val behavior = (dialog as BottomSheetDialog).behavior
        behavior.peekHeight = suggestedPeekHeight
        val callback = TierSheetCallback(this, 1)
        behavior.removeBottomSheetCallback(callback)
        behavior.addBottomSheetCallback(callback)

        dialog?.setOnShowListener { dialogInterface ->
            val dialog = dialogInterface as BottomSheetDialog
            // design_bottom_sheet is the Material container that holds this layout inside the
            // dialog.
            val bottomSheetInternal: FrameLayout? = dialog.findViewById(R.id.design_bottom_sheet)
            if (bottomSheetInternal != null) {
                val top = bottomSheetInternal.top
                // Padding equals the sheet's top offset plus the bottom bar height. For example,
                // top 1200 and bar 180 give 1380 px of bottom padding.
                val bottomHeight = top + resources.getDimensionPixelSize(R.dimen.insert_replace_layer_bottom_height)
                binding.viewpager.setPadding(0, 0, 0, bottomHeight)
            }
        }

        lifecycleScope.launch {
            val newLp = binding.viewpager.layoutParams
            // The pager spans the screen minus the top bar, for example 2400 − 200 = 2200 px.
            newLp.height = screenHeight - resources.getDimensionPixelSize(R.dimen.insert_replace_layer_top_height)
            binding.viewpager.layoutParams = newLp
            // Puts the bottom tab bar at the lower edge of the peeked sheet, for example 1200 −
            // 180 = 1020 px.
            binding.llBottomTab.y = (suggestedPeekHeight - resources.getDimensionPixelSize(R.dimen.insert_replace_layer_bottom_height)).toFloat()
        }
        // Event name and bundle are built but not dispatched.
        val eventName = "EDITOR_INSERT_REPLACE_" + getAction()
        Bundle()

    }

    private fun updateStockIcon(isShowBackIcon: Boolean) {
        // Shown only when the view model asks for it and the current page is the STOCK tab.
        binding.ivBack.visibility = if (isShowBackIcon && tabs[binding.viewpager.currentItem] == InsertLayerTab.STOCK) View.VISIBLE else View.GONE
    }

    private fun updateTitle() {
        val currentTab = tabs[binding.viewpager.currentItem]
        val title = when (currentTab) {
            InsertLayerTab.STOCK -> getStockTitle()
            else -> getTitle()
        }
        binding.title.text = title
        // Both the collapsed title and the full-screen title show the same text.
        binding.titleFullScreen.text = title
    }
}
