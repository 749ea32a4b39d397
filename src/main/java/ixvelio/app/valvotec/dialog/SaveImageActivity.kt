/*
 * Shows the screen that follows a saved image. It previews the image, shows its pixel size and
 * file size, and offers share, home, back and close buttons. All data comes from the SaveData
 * parcel under "EXTRA_PARAMS", so the screen cannot start without it. onCreate sets up the buttons
 * first. It then fills the preview and output info only when a saved URI exists. After that it
 * hides the banner for premium users, logs a launch event and vibrates briefly. On API 35 and
 * above it also pads the container for the system bars.
 */
package ixvelio.app.valvotec.dialog

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import base.BaseViewModel
import app.valvotec.backgroundgeneration.ResultActivity
import coil.load
import com.facebook.appevents.n_2
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import databinding.ActivitySaveImageBinding
import java.io.FileNotFoundException
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.runBlocking
import kotlinx.parcelize.Parcelize
import org.koin.androidx.viewmodel.ext.android.viewModel
import prefs.isPremiumUser
import saveimage.FetchAction
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.SaveImageResult
import app.mapping.StatusBars

class SaveImageActivity : ResultActivity() {

    /**
     * NONE skips locking because the binding is only touched on the main thread; it is first
     * inflated by setContentView in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivitySaveImageBinding.inflate(layoutInflater) }

    private val viewModel by viewModel<FetchAction>()

    override fun provideViewModel(): BaseViewModel = viewModel

    /**
     * Reading this throws IllegalStateException when the extra is absent, and the first read
     * happens in onCreate, so a missing extra stops the screen at once.
     */
    private val saveData by lazy {
        intent.getParcelableExtra<SaveData>("EXTRA_PARAMS")
            ?: throw IllegalStateException("EXTRA_PARAMS can't be null.")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        StatusBars.setStatusBarColor(this, R.color.white)
        binding.btnClose.setOnClickListener { finish() }
        binding.btnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        n_2.setOnSingleClickListener(binding.bannerView) { }
        binding.btnHome.setOnClickListener {
            // Home finishes with RESULT_OK, while close and back leave the default result.
            setResult(Activity.RESULT_OK)
            finish()
        }

        binding.btnShare.setOnClickListener {
            // Share does nothing when no URI was saved.
            val uri = saveData.saveImageResult.savedUri ?: return@setOnClickListener
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                // Lets the app picked in the chooser read the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(shareIntent, null))
        }

        val savedUri = saveData.saveImageResult.savedUri
        if (savedUri != null) {
            binding.ivPreview.load(savedUri)

            val size = viewModel.imageRepository.readImageSize(savedUri)

            // File size: descriptor length first, then the content provider's size column
            val resolver = contentResolver
            // A missing file yields a null descriptor, which falls through to the provider query.
            val descriptor = try {
                resolver.openAssetFileDescriptor(savedUri, "r")
            } catch (e: FileNotFoundException) {
                null
            }
            // Stays -1 when there is no descriptor or its length is unknown.
            val length = descriptor?.use { it.length } ?: -1L
            var fileSize = -1L
            if (length != -1L) {
                fileSize = length
            } else if (savedUri.scheme.equals("content", false)) {
                resolver.query(savedUri, arrayOf("_size"), null, null, null)?.use { cursor ->
                    val columnIndex = cursor.getColumnIndex("_size")
                    if (columnIndex != -1) {
                        // If the row or column cannot be read, the catch below leaves fileSize at
                        // -1.
                        cursor.moveToFirst()
                        try {
                            fileSize = cursor.getLong(columnIndex)
                        } catch (e: Throwable) {
                            // size stays unknown
                        }
                    }
                }
            }
            // An unknown or zero size is shown as "0".
            val fileSizeText = if (fileSize <= 0L) {
                "0"
            } else {
                val units = arrayOf("B", "KB", "MB", "GB", "TB")
                // Takes floor(log base 1024 of size) as the unit index: 1,500,000 bytes gives 6.18
                // / 3.01 = 2.05, so 2 ("MB"), and 1,500,000 / 1,048,576 formats as "1.4 MB".
                val digitGroups = (log10(fileSize.toDouble()) / log10(1024.0)).toInt()
                DecimalFormat("#,##0.#").format(fileSize / 1024.0.pow(digitGroups)) + " " + units[digitGroups]
            }

            // When the size lookup returns null, the dimensions show as "0x0".
            binding.tvOutputInfo.text = getString(
                R.string.popup_saved_image_output_format,
                String.format("%dx%d", size?.first ?: 0, size?.second ?: 0),
                fileSizeText
            )
        }

        // runBlocking holds the main thread until the premium check returns; premium users get no
        // banner.
        binding.bannerView.isGone = runBlocking { isPremiumUser() }

        val sessionId = saveData.sessionId
        val imageId = saveData.imageId
        Firebase.analytics.logEvent("POPUP_SAVED_IMAGE_LAUNCH") {
            param("session_id", sessionId.orEmpty())
            param("image_id", imageId.orEmpty())
        }

        (getSystemService(VIBRATOR_SERVICE) as Vibrator).let {
            // API 26 and above use a 20 ms one-shot VibrationEffect; older devices use the plain
            // duration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                it.vibrate(20)
            }
        }

        // On API 35 and above the container is padded by the system bar insets, so content is not
        // drawn under the status or navigation bars.
        if (Build.VERSION.SDK_INT >= 35) {
            val extraTopPadding = 0f
            ViewCompat.setOnApplyWindowInsetsListener(binding.container) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(
                    systemBars.left,
                    systemBars.top + extraTopPadding.toInt(),
                    systemBars.right,
                    systemBars.bottom
                )
                // Returns the insets unconsumed, so child views still receive them.
                insets
            }
        }
    }

    /**
     * Parcelized so it can travel as the intent extra.
     */
    @Parcelize
    data class SaveData(
        val saveImageResult: SaveImageResult,
        val sessionId: String,
        val imageId: String
    ) : Parcelable
}
