/*
 * Hosts the picker screen: an album list and a three-column image grid, each driven by its own
 * Epoxy controller. onCreate wires the controllers' callbacks, starts ImagePickerStateObserver on
 * the lifecycle scope and requests storage access, loading albums only when it is granted.
 * Choosing an album writes it into the view model's uiState, and paging data for the grid arrives
 * through onSelectionEvent. Every way of picking, whether a grid tap, a camera photo or the system
 * picker, ends in onImagePicked.
 */
package ixvelio.app.valvotec.screen.picker

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import app.model.ImageItem
import com.facebook.appevents.n_2
import databinding.ActivityImagePickerBinding
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Picks one image: from the gallery (by album, after the storage permission), from the camera, or
 * from the system picker when an album is empty. Finishes with RESULT_OK and the image's uri as the
 * result intent's data.
 */
class ImagePickerActivity : AppCompatActivity() {
    var binding: ActivityImagePickerBinding? = null
    internal val viewModel: ImagePickerViewModel by viewModel()

    val albumPickerController = AlbumPickerController()
    val imagePickerController = ImagePickerController()

    /** The collection of the selected album's images. */
    var job: Job? = null

    /**
     * Launchers are registered as property initialisers because registration must happen before
     * the activity is started. The target file is read from the view model because the result may
     * arrive after the activity has been recreated.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val file = viewModel.file
        // A cancelled or failed capture (saved is false) picks nothing.
        if (saved && file != null) onImagePicked(Uri.fromFile(file))
    }

    /**
     * GetContent gives null when the user backs out without choosing.
     */
    private val systemPickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onImagePicked(uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityImagePickerBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        // The controller's spanCount must equal the layout manager's so that its spanSizeLookup
        // computes spans for three columns.
        binding.rvImages.layoutManager = GridLayoutManager(this, SPAN_COUNT).apply {
            imagePickerController.spanCount = SPAN_COUNT
            spanSizeLookup = imagePickerController.spanSizeLookup
        }
        binding.rvImages.setController(imagePickerController)
        binding.rvAlbums.setController(albumPickerController)

        imagePickerController.onImageClick = ::onImagePicked
        imagePickerController.onCameraClick = ::openCamera
        imagePickerController.onAddPhotoClick = { systemPickerLauncher.launch("image/*") }
        // The list is hidden first, so choosing an album returns straight to the grid.
        albumPickerController.onAlbumClick = { album ->
            binding.rvAlbums.isVisible = false
            viewModel.uiState.update { it.copy(selectedAlbum = album) }
        }
        n_2.setOnSingleClickListener(binding.albumLabel) { binding.rvAlbums.isVisible = !binding.rvAlbums.isVisible }
        n_2.setOnSingleClickListener(binding.btnClose) { finish() }

        lifecycleScope.launch { ImagePickerStateObserver(this@ImagePickerActivity).run() }
        ImagePickerPermissions(this).requestStoragePermissions { granted ->
            // Without access the grid keeps only the camera cell.
            if (granted) viewModel.loadAlbums()
        }
    }

    /** Shows a new paging state of the selected album's images. */
    fun onSelectionEvent(data: PagingData<ImageItem>) {
        imagePickerController.submitData(lifecycle, data)
    }

    /**
     * A timestamped name gives each capture its own file under cache/camera, and mkdirs makes that
     * folder on first use.
     */
    private fun openCamera() {
        val dir = File(cacheDir, "camera").apply { mkdirs() }
        val file = File(dir, "camera_${System.currentTimeMillis()}.jpg")
        viewModel.file = file
        // getUriForFile throws IllegalArgumentException unless a provider with this authority is
        // configured to cover the file's directory.
        cameraLauncher.launch(FileProvider.getUriForFile(this, "$packageName.fileprovider", file))
    }

    private fun onImagePicked(uri: Uri) {
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = PickerResultCoroutine(this, uri, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onDestroy() {
        // Dropping the binding stops the activity from holding the destroyed view hierarchy.
        binding = null
        super.onDestroy()
    }

    companion object {
        /**
         * The same count feeds the layout manager and the controller, which must agree.
         */
        private const val SPAN_COUNT = 3

        /** Read by PickerResultCoroutine (a class-initialisation marker of the shrunk build). */
        @JvmField
        val initMarker: Int = 0
    }
}
