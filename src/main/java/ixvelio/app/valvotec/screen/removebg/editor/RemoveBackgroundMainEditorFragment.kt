/*
 * The brush view model holds the brush mode and the undo and redo stacks; the activity-wide
 * cut-out view model holds the image and mask, which it loads once from the intent's
 * RemovingImageData. Eight collectors run on the view lifecycle's scope and push state into
 * updateUi and the other methods. Buttons, tabs and the slider hand their events to listener
 * classes that get this fragment. updateUi sets a bitmap on the editor view only when a new object
 * arrives. The stroke stacks written back by the editor view survive view recreation in the brush
 * view model.
 */
package ixvelio.app.valvotec.screen.removebg.editor

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.removebg.editor.ActionStateCollector
import app.removebg.editor.BrushMode
import app.removebg.editor.CutoutCollector
import app.removebg.editor.CutoutStateCollector
import app.removebg.editor.EditorErrorCollector
import app.removebg.editor.EditorUiStateCollector
import app.removebg.editor.EditorViewModel
import app.removebg.editor.ErrorStateCollector
import app.removebg.editor.FragmentClickListener
import app.removebg.editor.MainEditorUiModel
import app.removebg.editor.ModeTabListener
import app.removebg.editor.ResultCollector
import app.removebg.editor.SliderChangeListener
import app.removebg.editor.ToolbarClickListener
import app.removebg.editor.UiModelCollector
import app.valvotec.removebg.applyMaskJob
import databinding.EditorBinding
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import uistate.ErrorEvent
import java.util.Stack
import ui.support.LaunchFragmentCollectJob

/**
 * The erase/restore brush editor over a cut-out: ERASE and RESTORE tabs, brush size, zoom with a
 * magnifier, undo, redo, reset, crop and done (the edited mask is applied, saved and returned).
 */
class RemoveBackgroundMainEditorFragment : Fragment() {

    /**
     * Null between onDestroyView and the next onCreateView, so readers check it before use.
     */
    @JvmField
    var binding: EditorBinding? = null

    /** Brush and history state of this screen. */
    private val brushViewModel: EditorViewModel by viewModel()

    /** The image and mask being edited, shared with the crop screen. */
    private val cutoutViewModel: app.valvotec.removebg.EditorViewModel by activityViewModel()

    /**
     * The last image and mask given to the editor view; updateUi compares against them by
     * identity.
     */
    private var shownBitmap: Bitmap? = null
    private var shownMask: Bitmap? = null

    /**
     * Gives the listener and collector classes, which receive this fragment, the brush view model.
     */
    fun getEditorViewModel(): EditorViewModel = brushViewModel

    fun getToolViewModel(): app.valvotec.removebg.EditorViewModel = cutoutViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = EditorBinding.inflate(inflater, container)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        with(binding) {
            // Each toolbar button gets its own index, 0 to 5 in this order.
            btnUndo.setOnClickListener(ToolbarClickListener(this@RemoveBackgroundMainEditorFragment, 0))
            btnRedo.setOnClickListener(ToolbarClickListener(this@RemoveBackgroundMainEditorFragment, 1))
            btnBack.setOnClickListener(ToolbarClickListener(this@RemoveBackgroundMainEditorFragment, 2))
            btnDone.setOnClickListener(ToolbarClickListener(this@RemoveBackgroundMainEditorFragment, 3))
            btnReset.setOnClickListener(ToolbarClickListener(this@RemoveBackgroundMainEditorFragment, 4))
            btnCrop.setOnClickListener(ToolbarClickListener(this@RemoveBackgroundMainEditorFragment, 5))
            tabLayout.addTab(tabLayout.newTab().setText(R.string.brush_erase))
            tabLayout.addTab(tabLayout.newTab().setText(R.string.brush_restore))
            tabLayout.addOnTabSelectedListener(ModeTabListener(this@RemoveBackgroundMainEditorFragment, 0))
            // The tabs are added ERASE then RESTORE, so they must follow BrushMode's order for the
            // mode's ordinal to pick the right tab.
            tabLayout.getTabAt(brushViewModel.editFlow.value.brushMode.ordinal)?.select()
            firstModeButton.isSelected = brushViewModel.editFlow.value.brushMode == BrushMode.ERASE
            secondModeButton.isSelected = brushViewModel.editFlow.value.brushMode == BrushMode.RESTORE
            firstModeButton.setOnClickListener { FragmentClickListener(this@RemoveBackgroundMainEditorFragment, 4)(it) }
            secondModeButton.setOnClickListener { FragmentClickListener(this@RemoveBackgroundMainEditorFragment, 0)(it) }
            sliderBrushSize.addOnChangeListener(SliderChangeListener(this@RemoveBackgroundMainEditorFragment, 0))
            // The slider listener reacts only to later changes, so the current value is applied
            // once here, cut to an int (24.7 gives 24).
            setBrushSize(sliderBrushSize.value.toInt())
            editorView.setMiniMapView(miniMapView)
            // The brush strokes are the working undo/redo stacks of the editor history.
            editorView.setOnBrushChangeListener { undoStack, redoStack ->
                brushViewModel.undoStack = undoStack
                // Kept in the view model, which outlives the view, so updateUi can give the
                // strokes back to a recreated editor view.
                brushViewModel.redoStack = redoStack
            }
        }
        // Bound to the view's lifecycle, so it is removed with the view; back closes the whole
        // activity.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBackClicked()
        })
        val owner = viewLifecycleOwner
        listOf(
            UiModelCollector(this), EditorUiStateCollector(this), CutoutCollector(this),
            CutoutStateCollector(this), ActionStateCollector(this), ResultCollector(this),
            ErrorStateCollector(this), EditorErrorCollector(this),
        ).forEach { collector ->
            owner.lifecycleScope.launch { LaunchFragmentCollectJob(this@RemoveBackgroundMainEditorFragment, collector).run() }
        }
        // The cut-out is loaded once; coming back from the crop screen keeps the edited one.
        if (cutoutViewModel.inputUri == null) {
            // Null when the extra is missing; then applyMaskJob gets only null Uris.
            val data = IntentCompat.getParcelableExtra(requireActivity().intent, "data", RemovingImageData::class.java)
            // Runs in the cut-out view model's scope, so the load continues if the view is
            // recreated meanwhile.
            cutoutViewModel.viewModelScope.launch {
                applyMaskJob(cutoutViewModel, data?.originUri, data?.maskUri, data?.rmbgUri)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Clearing these lets the next view's first updateUi set the image and mask again.
        shownBitmap = null
        shownMask = null
    }

    /** Shows the editing image and mask and the brush mode of [model]. */
    fun updateUi(model: MainEditorUiModel) {
        val editorView = binding?.editorView ?: return
        val bitmap = model.editingBitmap
        // An identity check: the same bitmap object again leaves the canvas and the strokes
        // untouched, and only a different object resets them.
        if (bitmap != null && bitmap !== shownBitmap) {
            shownBitmap = bitmap
            editorView.setInitialImageBitmap(bitmap)
            // A new image (loaded, cropped or restored from history) takes the working strokes.
            editorView.setStrokes(brushViewModel.undoStack ?: Stack(), brushViewModel.redoStack ?: Stack())
        }
        val mask = model.maskBitmap
        // The mask is compared and set on its own, so a new mask alone does not reset the strokes.
        if (mask != null && mask !== shownMask) {
            shownMask = mask
            editorView.setMaskBitmap(mask)
        }
        editorView.setBrushMode(model.brushMode)
    }

    fun setBrushSize(size: Int) {
        // Does nothing without a view; the editor view takes the size as a float.
        binding?.editorView?.binding?.brushImageView?.brushSize = size.toFloat()
    }

    fun handleError(event: ErrorEvent) {
        Toast.makeText(requireContext(), R.string.popup_error_unknown_body, Toast.LENGTH_SHORT).show()
    }

    fun onBackClicked() {
        // No result is set here before the activity finishes.
        requireActivity().finish()
    }
}
