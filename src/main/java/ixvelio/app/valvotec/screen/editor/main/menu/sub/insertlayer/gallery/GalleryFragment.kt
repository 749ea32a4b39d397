/*
 * Shows the insert-layer gallery as a category strip and a three-column image grid, whose data
 * comes from ImagePickerViewModel's uiState. A permission panel stays visible until the permission
 * checker reports access. Images reach the rest of the editor only through the activity-scoped
 * InsertLayerViewModel's pickedImage, whether they are picked in the grid or captured by the
 * camera. For the camera, launchCamera stores a temp file on the picker view model, and the result
 * callback reads it back from there. The binding is set in onCreateView, so nothing may touch it
 * earlier.
 */
package ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.gallery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import base.BaseViewModel
import com.facebook.appevents.n_2
import extensions.collectWithLifecycle
import app.insertlayer.InsertLayerViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.valvotec.databinding.EditorSubMenuGalleryFragmentBinding
import ixvelio.app.valvotec.screen.picker.ImagePickerViewModel
import ixvelio.app.valvotec.screen.picker.PermissionChecker
import java.io.File
import java.io.IOException

class GalleryFragment : BaseFragment() {
    var loadJob: Job? = null
    lateinit var binding: EditorSubMenuGalleryFragmentBinding
    private val imagePickerViewModel: ImagePickerViewModel by viewModel()
    /**
     * Scoped to the host activity, so other fragments of that activity that request this view
     * model see the dispatched pickedImage.
     */
    private val galleryViewModel: InsertLayerViewModel by activityViewModels()
    val galleryImagePickerController: GalleryImagePickerController by lazy {
        GalleryImagePickerController(
            this
        )
    }
    val galleryCategoryController: GalleryCategoryController by lazy {
        GalleryCategoryController(
            this
        )
    }
    private val permissionChecker: PermissionChecker by lazy {
        PermissionChecker(
            this
        )
    }

    internal fun imagePickerViewModel(): ImagePickerViewModel = imagePickerViewModel

    override val baseViewModel: BaseViewModel
        get() = imagePickerViewModel

    override fun observeUiState() {
        super.observeUiState()

        // Every uiState emission replaces the grid's data wholesale, and collection is tied to the
        // view's lifecycle owner rather than the fragment's.
        imagePickerViewModel().uiState.collectWithLifecycle(
            viewLifecycleOwner
        ) { state ->
            GalleryFragmentAction(GalleryFragmentAction.PICKER_ON_AUTHORIZED_STATE, this)(
                state
            )
        }
    }

    override fun setupViews() {
        super.setupViews()

        binding.rcvCategory.setItemSpacingDp(8)
        binding.rcvCategory.setController(galleryCategoryController)
        binding.rcvList.setController(galleryImagePickerController)

        val gridLayoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
        binding.rcvList.setLayoutManager(gridLayoutManager)
        galleryImagePickerController.spanCount = 3
        gridLayoutManager.spanSizeLookup = galleryImagePickerController.spanSizeLookup

        n_2.setOnSingleClickListener(binding.vGoSetting) { permissionChecker.openSettings() }
    }

    /**
     * This is registered as a property initializer because the Activity Result API requires
     * registration before the fragment is STARTED. The callback receives no file, so it reads the
     * one launchCamera stored.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled capture or a missing stored file dispatches nothing.
            imagePickerViewModel().file?.let { onImageUriSelected(Uri.fromFile(it)) }
        }
    }

    fun launchCamera() {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Does nothing when no app handles the capture intent.
        if (captureIntent.resolveActivity(requireActivity().packageManager) != null) {
            var cameraTempFile: File? = null

            try {
                val viewModel = imagePickerViewModel()
                // With a null suffix the name ends in .tmp. If getExternalFilesDir returns null,
                // the file is created in the default temp directory.
                val file = File.createTempFile(
                    "snap_edit_camera",
                    null,
                    requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                )
                file.absolutePath
                // Stored before launch so the result callback can find the file once the camera
                // returns.
                viewModel.file = file
                cameraTempFile = file
            } catch (ex: IOException) {
                AppLogger.tag("LogService")
                AppLogger.error(ex, "Unable to create camera temp file")
            }

            if (cameraTempFile != null) {
                val photoUri: Uri = FileProvider.getUriForFile(
                    requireContext(),
                    requireContext().packageName + ".fileprovider",
                    cameraTempFile
                )
                // The camera app writes the full photo to this URI instead of returning a
                // thumbnail.
                captureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    photoUri
                )
                cameraLauncher.launch(captureIntent)
            }
        }
    }

    fun onImageUriSelected(uri: Uri) {
        // Grid picks and camera results both end here.
        galleryViewModel.pickedImage.tryEmit(uri)
        Bundle()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        binding = EditorSubMenuGalleryFragmentBinding.inflate(
            layoutInflater,
            null,
            false
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so coming back from settings with access granted hides the
        // panel and loads the albums.
        if (permissionChecker.isGranted()) {
            binding.llPermission.visibility = View.GONE

            imagePickerViewModel().loadAlbums()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When access is missing, albums load after a grant arrives, either through the request
        // callback or from the coroutine suspended in awaitGranted.
        if (!permissionChecker.isGranted()) {
            binding.llPermission.visibility = View.VISIBLE

            permissionChecker.requestPermission { granted ->
                if (granted) {
                    binding.llPermission.visibility = View.GONE
                    imagePickerViewModel().loadAlbums()
                }
            }

            lifecycleScope.launch {
                permissionChecker.awaitGranted()
                imagePickerViewModel().loadAlbums()
            }
        }
    }
}
