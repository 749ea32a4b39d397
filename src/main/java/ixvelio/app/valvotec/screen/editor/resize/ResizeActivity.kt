/*
 * Lets the user pick a new aspect ratio and a fill or fit mode for a preview passed in through the
 * launching intent. onCreate wires the buttons, shows the background and preview image, then
 * builds the template list: the original ratio first, an optional saved custom size next, then
 * remote templates. Picking a template or mode updates the aspectRatio and resizeType properties,
 * which start unset and are first assigned during onCreate.
 */
package ixvelio.app.valvotec.screen.editor.resize

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.constraintlayout.widget.ConstraintLayout
import app.valvotec.backgroundgeneration.ResultActivity
import com.bumptech.glide.c_2
import com.facebook.appevents.n_2
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.catalog.RemoteConfig
import databinding.ActivityResizeBinding
import kotlinx.parcelize.Parcelize
import logging.AppLogger
import ixvelio.app.valvotec.ValvoTecApplication
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.ResizeCustomSize
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Background
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem

class ResizeActivity : ResultActivity() {
    companion object {
        /**
         * Builds a template from a size, for example 1080 and 1350 give the id
         * template_custom_1080_1350 and the name 1080x1350, so equal sizes always yield equal ids.
         */
        fun createCustomTemplate(width: Int, height: Int): Template {
            val id = "template_custom_" + width + "_" + height
            return Template(
                id = id,
                title = width.toString() + "x" + height.toString(),
                icon = "icons/icon-image.png",
                aspectRatio = AspectRatio(width, height),
                background = Background(color = "#FFFFFF")
            )
        }
    }

    @Parcelize
    data class ResizeData(
        val aspectRatio: AspectRatio,
        val background: EditorMenuBackgroundItem,
        val preview: Uri
    ) : Parcelable

    @Parcelize
    data class ResizeResult(
        val originalAspectRatio: AspectRatio,
        val newAspectRatio: AspectRatio,
        val type: String
    ) : Parcelable

    val binding: ActivityResizeBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityResizeBinding.inflate(layoutInflater)
    }
    private val controller: ResizeController by lazy {
        ResizeController()
    }

    lateinit var aspectRatio: AspectRatio
        private set
    lateinit var resizeType: String
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Each button gets its own handler code, 1 to 5; the template list uses code 0 below.
        n_2.setOnSingleClickListener(binding.backButton, ResizeClickHandler(this, 1))
        n_2.setOnSingleClickListener(binding.customSizeButton, ResizeClickHandler(this, 5))
        n_2.setOnSingleClickListener(binding.fillButton, ResizeClickHandler(this, 3))
        n_2.setOnSingleClickListener(binding.fitButton, ResizeClickHandler(this, 4))
        n_2.setOnSingleClickListener(binding.doneButton, ResizeClickHandler(this, 2))

        binding.previewView.setBackground(resizeData.background)
        binding.previewView.setConcept(resizeData.preview)
        // Must run before anything reads resizeType, since the lateinit property is first assigned
        // here.
        applyResizeType(type = "FIT")

        val originalAspectRatio = resizeData.aspectRatio
        val originalTemplate = Template(
            id = "Template_Original_Id",
            titleIdName = "common_original",
            aspectRatio = originalAspectRatio,
            background = Background(color = "#ffffff")
        )

        binding.templateList.setItemSpacingDp(12)

        val context = ValvoTecApplication.instance
        // A missing or blank stored string means no saved size, and any read or parse exception is
        // logged and treated the same way.
        val savedSize = try {
            val string = context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                .getString("RESIZE_CUSTOM_SIZE", null)
            if (string.isNullOrBlank()) {
                null
            } else {
                RemoteConfig.gson.fromJson(string, ResizeCustomSize::class.java)
            }
        } catch (e: Exception) {
            AppLogger.error(e)
            null
        }
        val customSize = (savedSize as ResizeCustomSize?)
            ?.takeIf { System.currentTimeMillis() - it.timestamp <= 86400000L }
        val newTemplatesList = RemoteConfig.rawTemplates
            .filter {
                !c_2.isCustomSizeTemplate(it)
            }
            .toMutableList()

        if (customSize != null) {
            newTemplatesList.add(0, createCustomTemplate(customSize.width, customSize.height))
        }

        // Inserted after the custom size so the final order is original, custom, then remote
        // templates.
        newTemplatesList.add(0, originalTemplate)

        // The controller is attached first; each of the next three assignments requests a model
        // build, and selecting the original template marks it as chosen.
        binding.templateList.setController(controller)
        controller.items = newTemplatesList
        controller.callback = ResizeClickHandler(this, 0)
        controller.selectedTemplate = originalTemplate
        // Also gives aspectRatio its first value.
        updateAspectRatio(originalTemplate.aspectRatio)

        Firebase.analytics.logEvent("RESIZE_LAUNCH", Bundle())

        n_2.L(binding.loadingView)
        n_2.K(binding.templateList)
    }

    fun updateAspectRatio(ratio: AspectRatio) {
        aspectRatio = ratio
        val avNew = binding.previewContainer
        val lp = avNew.layoutParams as ConstraintLayout.LayoutParams
        // ConstraintLayout reads this as width:height, e.g. 1080 by 1920 gives "1080: 1920", so
        // the container keeps that shape; reassigning layoutParams makes the change take effect.
        lp.dimensionRatio = "${ratio.width}: ${ratio.height}"
        avNew.layoutParams = lp
        binding.imageSizeText.text = getString(
            R.string.dialog_template_custom_size_image_size_title,
            ratio.width,
            ratio.height
        )
        binding.previewView.setTransformInfo(resizeData.background.transformInfo)
    }

    /**
     * The custom-size dialog posted a size ("width", "height"; without them the size it saved
     * under RESIZE_CUSTOM_SIZE): it becomes the custom template after the original, is selected
     * and applied.
     */
    fun onCustomSizeResult(result: Bundle) {
        val saved = runCatching {
            getSharedPreferences("snap_edit", Context.MODE_PRIVATE).getString("RESIZE_CUSTOM_SIZE", null)
                ?.let { RemoteConfig.gson.fromJson(it, ResizeCustomSize::class.java) }
        }.getOrNull()
        val width = result.getInt("width", saved?.width ?: 0)
        val height = result.getInt("height", saved?.height ?: 0)
        if (width <= 0 || height <= 0) return
        val template = createCustomTemplate(width, height)
        val items = controller.items.filterNot { c_2.isCustomSizeTemplate(it) }.toMutableList()
        items.add(if (items.isEmpty()) 0 else 1, template)
        controller.items = items
        controller.selectedTemplate = template
        updateAspectRatio(template.aspectRatio)
    }

    fun applyResizeType(type: String) {
        resizeType = type
        binding.fillButton.isSelected = type == "FILL"
        binding.fitButton.isSelected = type == "FIT"
        binding.previewView.setResizeType(type)
    }

    /**
     * Read from the intent on every access; a missing data extra throws.
     */
    val resizeData: ResizeData
        get() = intent.getParcelableExtra<ResizeData>("data")!!
}
