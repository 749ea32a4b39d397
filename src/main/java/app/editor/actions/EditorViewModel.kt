/*
 * Holds the open template's ids and undo state, and turns editor layer items into template
 * concepts, effects and a background for saving. Image paths all pass through convertImage: remote
 * addresses are cut to the part after "/templates/", and local files are resolved to cached copies
 * through assetResolver using templateId. toConcepts chooses the image or text conversion for each
 * item, and saveLayers hands the layers, reversed, to TemplateBuilder. eventState carries editor
 * events, including autoLight's retouch result, to the activity. The init block starts
 * EventCollectCoroutine in viewModelScope as soon as the model is built.
 */
package app.editor.actions

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.catalog.TemplateImageHelper
import app.catalog.RecentTemplateStore
import app.catalog.TempImageStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Attributes
import ixvelio.app.valvotec.data.template.Background
import ixvelio.app.valvotec.data.template.Concept
import ixvelio.app.valvotec.data.template.Effect
import ixvelio.app.valvotec.data.template.Font
import ixvelio.app.valvotec.data.template.Image
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.data.template.Text
import ixvelio.app.valvotec.screen.editor.common.templateFonts
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import yd.LayerOutlineUtils
import base.BaseViewModel
import app.editor.menu.LayerItem
import ixvelio.app.valvotec.screen.editor.main.model.UndoRedoManager
import z9.LayerShadowUtils

class EditorViewModel(
    val stateStore: TempImageStore,
    val assetResolver: TemplateImageHelper,
    val layerMapper: RecentTemplateStore,
) : BaseViewModel() {

    /**
     * Must be assigned before convertImage, resolveAssetUri or any conversion reads it, since a
     * lateinit read before assignment throws.
     */
    lateinit var templateId: String

    /** The opened template; its project is saved under its name. */
    lateinit var template: Template

    val uiState5 = MutableStateFlow(SaveGalleryUiModel(null, false))
    
    val pendingTracker = PendingTracker(1)
    /**
     * Compared with pendingTracker.current() in hasPendingLayers; as a set it ignores duplicate
     * ids and keeps insertion order.
     */
    val pendingIds = LinkedHashSet<String>()

    /**
     * As a StateFlow it emits only when a new value differs from the current one by equals, so
     * repeating an equal event sends nothing.
     */
    val eventState: MutableStateFlow<EditorEvent> = MutableStateFlow(IdleState)

    val undoRedoManager = UndoRedoManager()

    init {
        // Tied to viewModelScope, so the collection is cancelled when the view model is cleared.
        viewModelScope.launch {
            EventCollectCoroutine(this@EditorViewModel).run()
        }
    }

    /**
     * Effects are added in a fixed order: outline, shadow, each adjust, color for image items,
     * then horizontal and vertical flips. For example, a text item with no outline, shadow or
     * adjusts and scaleX of -1 gives a list holding only flip_horizontal.
     */
    fun buildEffects(item: LayerItem): ArrayList<Effect>? {
        val effectList = ArrayList<Effect>()

        // Outline is written as size, color as hex, then blur.
        if (!LayerOutlineUtils.isNone(item.outline)) {
            effectList.add(
                Effect(
                    id = "outline",
                    attrs = Attributes(
                        item.outline.size.toFloat(),
                        com.bumptech.glide.f_2.colorToHex(item.outline.color),
                        item.outline.blur
                    )
                )
            )
        }

        if (!LayerShadowUtils.isNone(item.shadow)) {
            effectList.add(
                Effect(
                    id = "shadow",
                    attrs = Attributes(
                        item.shadow.intensity / 100f,
                        com.bumptech.glide.f_2.colorToHex(item.shadow.color),
                        item.shadow.blur,
                        item.shadow.distance,
                        item.shadow.direction
                    )
                )
            )
        }
        // Each adjust keeps its own id and carries only its value.
        for (adjust in item.adjusts) {
            effectList.add(
                Effect(
                    id = adjust.id,
                    attrs = Attributes(
                        value = adjust.value
                    )
                )
            )
        }

        if (item is EditorMenuImageItem) {
            effectList.add(
                Effect(
                    id = "color",
                    attrs = Attributes(
                        color = item.color
                    )
                )
            )
        }

        // A negative scale marks a mirrored layer; a scale of exactly 0 adds no flip.
        if (item.transformInfo.scaleX < 0f) {
            effectList.add(
                Effect(
                    id = "flip_horizontal",
                )
            )
        }

        if (item.transformInfo.scaleY < 0f) {
            effectList.add(
                Effect(
                    id = "flip_vertical",
                )
            )
        }
        

        // An item with no effects gives null instead of an empty list.
        return if (effectList.isEmpty()) {
            null
        } else {
            effectList
        }
    }

    /**
     * 将图片 Uri 转换为模板中保存的路径：
     * 远程地址取 "/templates/" 之后的部分，本地文件取缓存图片的路径
     */
    suspend fun convertImage(uri: Uri): String {
        // When j.fileExists is false the Uri string is kept, trimmed to what follows the last
        // "/templates/"; for example "x/templates/a/b.png" becomes "a/b.png".
        if (!com.facebook.appevents.j.fileExists(uri.path)) {
            val url = uri.toString()
            // The check is for "templates", but the split is on "/templates/"; a string such as
            // "a/templates.png" splits into one piece, which is returned whole.
            if (url.contains("templates")) {
                return url.split("/templates/").lastOrNull() ?: ""
            }
            return url
        }
        // A local file becomes the cached image's path, or "" when the resolver gives no Uri or
        // the Uri has no path.
        return assetResolver.resolveCachedImage(uri, templateId)?.path ?: ""
    }

    /**
     * Returns the resolved cached image for paths j.fileExists accepts, otherwise the Uri unchanged;
     * a null path always returns the Uri.
     */
    suspend fun resolveAssetUri(uri: Uri): Uri? {
        val path = uri.path
        if (path != null && com.facebook.appevents.j.fileExists(path)) {
            // The result can be null when the resolver finds no cached image.
            return assetResolver.resolveCachedImage(uri, templateId)
        }
        return uri
    }

    /**
     * Builds an image concept whose id is the layer id as text and whose path comes from
     * convertImage. It keeps both image and concept sizes as floats; autoLightImage is null when
     * there is no auto-light Uri.
     */
    suspend fun toImageConcept(item: EditorMenuImageItem): Concept {
        val id = item.layerId.toString()
        val image = convertImage(item.uri)
        val position = com.facebook.appevents.j.K(item.transformInfo)
        return Concept(
            id = id,
            image = Image(
                path = image,
                width = item.transformInfo.imageWidth.toFloat(),
                height = item.transformInfo.imageHeight.toFloat(),
                conceptWidth = item.transformInfo.conceptWidth.toFloat(),
                conceptHeight = item.transformInfo.conceptHeight.toFloat()
            ),
            label = item.title,
            isLocked = item.isLocked,
            isShow = item.isShow,
            isReplaceable = item.isReplaceable,
            isAutoLightOn = item.isAutoLightOn,
            autoLightImage = item.autoLightUri?.getPath(),
            position = position,
            effects = buildEffects(item),
            wasReplaced = item.wasReplaced,
            isNotRemoveBg = item.isNotRemoveBg,
            isMasking = item.isMasking
        )
    }

    fun toTextConcept(item: EditorMenuTextItem): Concept {
        val id = item.layerId.toString()
        val title = item.textItem.text
        val width = item.transformInfo.imageWidth.toFloat()
        val textSize = item.textItem.textSize
        // The background color and the text color are both stored as hex strings.
        val color = com.bumptech.glide.f_2.colorToHex(item.textItem.backgroundColor)
        val color1 = com.bumptech.glide.f_2.colorToHex(item.textItem.textColor)
        val letterSpacing = item.textItem.characterSpacing
        val lineSpacing = item.textItem.lineSpacing
        val isUppercase = item.textItem.allCaps
        val origin = item.textItem.textAlignment
        val textItem = item.textItem
        // 优先使用字体与字体资源都匹配的内置字体，否则按字重和字体资源生成
        val localFontItem = templateFonts.entries.firstOrNull { (_, textFont) ->
            textFont.textStyle == textItem.textStyle && textFont.font == textItem.font
        }?.key
        // Fallback font: the style number picks the weight, and the family comes from the first
        // template font with the same font resource, whatever its style. For example, style 3 with
        // an unmatched font gives bold_italic in Inter.
        val font = localFontItem ?: Font(
            weight = when (textItem.textStyle) {
                1 -> "bold"
                2 -> "italic"
                3 -> "bold_italic"
                else -> "regular"
            },
            familyName = templateFonts.entries.firstNotNullOfOrNull { (key, textFont) ->
                if (textFont.font == textItem.font) key.familyName else null
            } ?: "Inter"
        )
        val position = com.facebook.appevents.j.K(item.transformInfo)
        return Concept(
            id = id,
            text = Text(
                width,
                font,
                title,
                textSize,
                color,
                color1,
                letterSpacing,
                lineSpacing,
                isUppercase,
                origin
            ),
            effects = buildEffects(item),
            position = position,
            label = item.title,
            isLocked = item.isLocked,
            isShow = item.isShow,
            isReplaceable = item.isReplaceable,
            wasReplaced = item.wasReplaced
        )
    }

    /**
     * Keeps the input order and converts items one after another. Items that are neither image nor
     * text layers, such as a background item, are left out.
     */
    suspend fun toConcepts(items: ArrayList<LayerItem>): List<Concept> {
        val concepts = ArrayList<Concept>()
        for (item in items) {
            val concept = when (item) {
                is EditorMenuImageItem -> toImageConcept(item)
                is EditorMenuTextItem -> toTextConcept(item)
                else -> null
            }
            if (concept != null) {
                concepts.add(concept)
            }
        }
        return concepts
    }

    /**
     * Saves the layers as this template's project in the recent projects. [layers] come top layer
     * first (the layer list's order); a template's concepts go bottom layer first, as opening reads them.
     */
    suspend fun saveLayers(baseLayer: EditorMenuBackgroundItem, layers: List<LayerItem>, aspectRatio: AspectRatio) {
        // ArrayList copies the reversed view, so the builder gets its own list; for example, top,
        // middle, bottom becomes bottom, middle, top.
        TemplateBuilder(this, baseLayer, ArrayList(layers.asReversed()), aspectRatio).run()
    }

    /** Starts the server's auto light of the image [uri] of layer [layerId]; the result comes as an event. */
    fun autoLight(uri: Uri, layerId: Int) {
        // Returns at once; the request runs in viewModelScope and is cancelled with the view
        // model.
        viewModelScope.launch { RetouchRequest(this@EditorViewModel, uri, layerId).run() }
    }

    /**
     * True when leaving the editor has nothing to record in the recent projects: no change was
     * made, or the latest change state was already saved to the gallery (which records it).
     */
    fun hasPendingLayers(): Boolean {
        return pendingIds.contains(pendingTracker.current()) || pendingTracker.items.isEmpty()
    }

    /**
     * The image is null when the background has no Uri. Otherwise it uses convertImage's path with
     * the image size only, while color and generationStyleId are copied as they are.
     */
    suspend fun toBackground(target: EditorMenuBackgroundItem): Background {
        return Background(
            image = target.uri?.let { uri ->
                Image(
                    path = convertImage(uri),
                    width = target.transformInfo.imageWidth.toFloat(),
                    height = target.transformInfo.imageHeight.toFloat()
                )
            },
            position = com.facebook.appevents.j.K(target.transformInfo),
            color = target.color,
            generationStyleId = target.generationStyleId
        )
    }
}
