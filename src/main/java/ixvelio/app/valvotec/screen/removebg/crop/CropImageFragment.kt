/*
 * Reads the bitmapPath and maskPath arguments into CropViewModel and shows the image through its
 * uriFlow as a file Uri. The ratio chips call setRatio, and the back button navigates up. Done
 * launches CropBitmapProcessor with the crop view's current rect on the view model's scope. Three
 * collectors (crop state, ratios, errors) run on the view lifecycle's scope. The binding exists
 * only between onCreateView and onDestroyView, so code reached from outside it returns early.
 */
package ixvelio.app.valvotec.screen.removebg.crop

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import ui.support.LaunchFragmentCollectJob
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.valvotec.removebg.EditorViewModel
import databinding.FragmentCropImageBinding
import ixvelio.app.valvotec.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import uistate.ErrorEvent
import java.io.File

/**
 * Crops the cut-out's image and mask together (arguments bitmapPath and maskPath) to a chosen
 * ratio, hands them to the brush editor and goes back to it.
 */
class CropImageFragment : Fragment() {

    var binding: FragmentCropImageBinding? = null
    val viewModel: CropViewModel by viewModel()

    /** The brush editor's image and mask, which the cropped ones replace. */
    val editorViewModel: EditorViewModel by activityViewModel()

    val ratioController = RatioEpoxyController { setRatio(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCropImageBinding.inflate(inflater, container)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = CropImageFragmentArgs.fromBundle(FragmentSourceProvider.arguments(this))
        viewModel.bitmapPath = args.bitmapPath
        viewModel.maskPath = args.maskPath
        viewModel.uriFlow.value = Uri.fromFile(File(args.bitmapPath))
        // Not null here, because onCreateView sets it before onViewCreated runs.
        val binding = binding!!
        binding.rvRatio.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(requireContext(), androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false)
        binding.rvRatio.setController(ratioController)
        binding.btnCropBack.setOnClickListener { findNavController().navigateUp() }
        binding.btnCropDone.setOnClickListener {
            // The crop rect is read at click time. The job runs in the view model's scope, so
            // closing the view while it works does not cancel it.
            viewModel.viewModelScope.launch(block = CropBitmapProcessor(binding.cropImageView.cropRect, viewModel))
        }
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch { LaunchFragmentCollectJob(this@CropImageFragment) { observeCropState() }.run() }
        owner.lifecycleScope.launch { LaunchFragmentCollectJob(this@CropImageFragment) { collectRatio() }.run() }
        owner.lifecycleScope.launch { LaunchFragmentCollectJob(this@CropImageFragment) { collectError() }.run() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed view's binding; setRatio checks for null and returns.
        binding = null
    }

    /** Fixes the crop window to [ratio]: none for free, the image's own for original. */
    private fun setRatio(ratio: CropRatio) {
        val cropImageView = binding?.cropImageView ?: return
        when (ratio) {
            SpecialRatio.Free -> cropImageView.setFixedAspectRatio(false)
            // Takes the whole image's size as the ratio, for example 1080×1440 gives 1080:1440.
            // While there is no image rect yet, the window stays as it is.
            SpecialRatio.Original -> cropImageView.wholeImageRect?.let {
                cropImageView.setAspectRatio(it.width(), it.height())
            }
            is FixedRatio -> cropImageView.setAspectRatio(ratio.aspectRatioX, ratio.aspectRatioY)
        }
    }

    /**
     * Uses viewLifecycleOwner, which throws when no view exists, so call it only while the view is
     * shown.
     */
    fun showLoading(messageRes: Int?) {
        CropErrorMessageCoroutine(messageRes, this, null).invoke(viewLifecycleOwner.lifecycleScope, null)
    }

    fun hideLoading() {
        CropActivityCoroutine(this, null).invoke(viewLifecycleOwner.lifecycleScope, null)
    }

    fun handleError(event: ErrorEvent) {
        // Every error event shows the same unknown-error toast.
        Toast.makeText(requireContext(), R.string.popup_error_unknown_body, Toast.LENGTH_SHORT).show()
    }
}
