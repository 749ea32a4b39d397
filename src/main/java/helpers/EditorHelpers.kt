/*
 * Gathers static helpers for an image editor, plus an abstract base whose subclasses supply
 * visibility, drag-target, token-comparison and typeface callbacks. The companion builds editor
 * menu items from shapes, stock photos, concepts and text. Image sizes are capped at half the
 * canvas width, and aspect ratio is kept. Image header probing runs a list of parsers in order
 * over one marked stream, rewinding after each, and stops at the first definite answer. The
 * companion also keeps shared state: a manifest flag that is cached once a read succeeds, and a
 * volatile billing client reference.
 */
package helpers

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.core.net.toUri
import checks.Describable
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.r_2
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.facebook.internal.i_2
import com.unity3d.ads.core.data.datasource.VolumeSettingsChange
import concurrent.Entry
import concurrent.Store
import concurrent.Token
import descriptors.DescriptionKey
import app.util.TaggedHolder
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.trySendBlocking
import com.google.firebase.perf.logging.AndroidLogger
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import ixvelio.app.valvotec.data.editor.ImageGraphicShape
import ixvelio.app.valvotec.data.editor.stock.StockPhotoItem
import ixvelio.app.valvotec.data.template.AspectRatio
import ixvelio.app.valvotec.data.template.Concept
import ixvelio.app.valvotec.screen.editor.common.LayerTransformInfo
import ixvelio.app.valvotec.screen.editor.common.TextItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.valvotec.screen.editor.main.menu.EditorMenuTextItem
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import textlayout.TextLayoutHolder
import textstyle.TextViewStyler
import ui.support.TransformInfoFactory
import utils.BooleanUtils

/**
 * Helper functions for editor menu items, image header parsing and assorted utilities.
 */
abstract class EditorHelpers {

    abstract fun onVisibilityChanged(visibility: Int)

    /**
     * Both title and subtitle stay null unless a subclass overrides them.
     */
    open val title: String?
        get() = null

    open val subtitle: String?
        get() = null

    abstract fun canReplace(updateToken: Store?, value: Any?, storedValue: Any?): Boolean

    abstract fun onDragTargetChanged(oldX: Token?, newX: Token?)

    abstract fun dispatchOnThread(token: Token?, onThread: Thread?)

    abstract fun canSwap(possibleValueToken: Store?, flipToken: Token?, storedValue: Token?): Boolean

    abstract fun getStoredValue(stopToken: Store?): Token?

    abstract fun getStoredEntry(entryToken: Store?): Entry?

    abstract fun canMerge(mergeToken: Store?, keyToken: Entry?, mergeValue: Entry?): Boolean

    abstract fun applyTypeface(typeface: Typeface?, isBold: Boolean)

    companion object {
        @JvmStatic
        fun climbToRootView(connection: InputConnection?, info: EditorInfo, textView: TextView) {
            if (connection != null && info.hintText == null) {
                // Walks up the view hierarchy; the result is not used.
                var parent: ViewParent? = textView.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        fun applyMask(
            image: Bitmap,
            mask: Bitmap,
            inputRectsList: List<Rect>?,
        ): Bitmap? {
            // When the call returns null, the whole image is used as the region, so the result is
            // a same-size copy of the image clipped by the mask.
            val regionOfInterest = com.bumptech.glide.f_2.L(
                inputRectsList,
            ) ?: Rect(
                0,
                0,
                image.width,
                image.height,
            )

            // The destination rectangle starts at the origin, so the chosen region is cropped out
            // and shifted to the top-left of the new bitmap.
            val size =
                Rect(
                    0,
                    0,
                    regionOfInterest.width(),
                    regionOfInterest.height(),
                )

            // A region with zero width or height makes createBitmap throw; the catch turns that,
            // or any other failure while drawing, into a null result.
            try {
                val bitmap =
                    Bitmap.createBitmap(
                        regionOfInterest.width(),
                        regionOfInterest.height(),
                        Bitmap.Config.ARGB_8888,
                    )
                val canvas = Canvas(bitmap)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)

                canvas.drawBitmap(
                    image,
                    regionOfInterest,
                    size,
                    paint,
                )
                // DST_IN keeps the pixels already drawn only where the mask is opaque, scaling
                // their alpha by the mask's alpha; the image must therefore be drawn before the
                // mask.
                paint.setXfermode(
                    PorterDuffXfermode(
                        PorterDuff.Mode.DST_IN,
                    ),
                )
                // The mask is read through the same source region as the image, so both bitmaps
                // must share one coordinate space for the pixels to line up.
                canvas.drawBitmap(
                    mask,
                    regionOfInterest,
                    size,
                    paint,
                )
                return bitmap
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * Converts Long to Int.
         * Saturates at Int.MAX_VALUE/MIN_VALUE instead of wrapping on overflow.
         */
        @JvmStatic
        fun toIntClamped(value: Long): Int {
            // For example, 3_000_000_000L gives Int.MAX_VALUE and -5L gives -5.
            return when {
                value > Int.MAX_VALUE -> Int.MAX_VALUE
                value < Int.MIN_VALUE -> Int.MIN_VALUE
                else -> value.toInt() // Safe to cast here
            }
        }

        @JvmStatic
        fun resolveEnumSelection(
            state: Set<Enum<*>>,
            item1: Enum<*>,
            item2: Enum<*>,
            item3: Enum<*>?,
            isExplicitExpand: Boolean
        ): Enum<*>? {
            // With an explicit expand, item1 takes priority over item2; for example, state {A}
            // with item1 A, item2 B and item3 B yields null, while the same call with item3 null
            // yields A.
            return if (isExplicitExpand) {
                val target = when {
                    item1 in state -> item1
                    item2 in state -> item2
                    else -> null
                }

                // item3, when given, overrides the found target, except in the single case where
                // item1 was found and item3 equals item2.
                if (target == item1 && item3 == item2) null
                else item3 ?: target
            } else {
                // Without an explicit expand, the first remaining member in the set's iteration
                // order wins, and an empty set, or one holding only item3, gives null.
                val effectiveState = if (item3 != null) state - item3 else state
                effectiveState.firstOrNull()
            }
        }

        @JvmStatic
        fun setChildClippingCompat(group: ViewGroup, shouldClip: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                group.suppressLayout(shouldClip)
            } else {
                // The flag is shared by every caller, so after one NoSuchMethodError, later calls
                // on older platforms skip the call instead of throwing again.
                if (reflectionAvailable) {
                    try {
                        group.suppressLayout(shouldClip)
                    } catch (e: NoSuchMethodError) {
                        // Mark as failed so we never try again
                        reflectionAvailable = false
                    }
                }
            }
        }

        @JvmField
        var reflectionAvailable = true

        @JvmStatic
        fun handleVolumeChange(feature: SendChannel<VolumeSettingsChange>, volumeSettingsChange: VolumeSettingsChange) {
            // trySendBlocking blocks the calling thread until the channel takes the value or is
            // closed; its result is not checked, so a closed channel makes this return quietly.
            feature.trySendBlocking(volumeSettingsChange)
        }

        @JvmStatic
        fun packFloatsToLong(x: Float, y: Float): Long {
            // x fills the high 32 bits and y the low 32. The mask stops a negative y from
            // sign-extending over x: -1f has raw bits 0xBF800000, which toLong turns into
            // 0xFFFFFFFFBF800000 without the mask.
            return (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(y).toLong() and 0xFFFFFFFFL)
        }

        @JvmStatic
        fun insertPair(array: Array<Any?>, insertIndex: Int, varargs: Any?, item2: Any?): Array<Any?> {
            // insertIndex must lie in 0..array.size or copyInto throws; for example, [a, b, c]
            // with index 1 becomes [a, x, y, b, c].
            return arrayOfNulls<Any>(array.size + 2).apply {
                array.copyInto(this, 0, 0, insertIndex)
                // Shift the elements from insertIndex on up by two to make room for the pair.
                array.copyInto(this, insertIndex + 2, insertIndex, array.size)

                this[insertIndex] = varargs
                this[insertIndex + 1] = item2
            }
        }

        @JvmStatic
        fun removeTwoAt(index: Int, rest: Array<Any?>): Array<Any?> {
            // Arrays shorter than two elements give a negative size and throw, and index must
            // leave room for two elements after it; for example, removing at 1 from [a, x, y, b]
            // gives [a, b].
            val newSize = rest.size - 2
            return arrayOfNulls<Any>(newSize).apply {
                // Copy before
                rest.copyInto(this, 0, 0, index)
                // Copy after (shifting back by 2)
                rest.copyInto(this, index, index + 2, rest.size)
            }
        }

        @JvmStatic
        fun removeAt(index: Int, rest: Array<Any?>): Array<Any?> {
            // index must be in 0 until rest.size; for example, removing at 0 from [a, b] gives
            // [b], and an empty array throws.
            val newSize = rest.size - 1
            return arrayOfNulls<Any>(newSize).apply {
                // Copy elements before index
                rest.copyInto(this, 0, 0, index)
                // Copy elements after index (skipping the one being removed)
                rest.copyInto(this, index, index + 1, rest.size)
            }
        }

        @JvmStatic
        fun createImageItemFromShape(
            shape: ImageGraphicShape,
            aspectRatio: AspectRatio,
            defaultCoverId: Int
        ): EditorMenuImageItem {
            val imageUri = shape.getResizePath(aspectRatio.width, aspectRatio.height).toUri()

            val imageName = shape.name ?: ""

            // Width is capped at half the canvas width and height keeps the shape's ratio: an
            // 800x600 shape on a canvas 1080 wide gives 540 by 405.
            val targetWidth = min(shape.width, aspectRatio.width / 2)
            // For a shape of width zero, targetWidth is zero and the float math gives NaN, which
            // toInt turns into a height of 0 rather than throwing.
            val adjustedHeight = (shape.height.toFloat() / shape.width * targetWidth).toInt()

            val transformInfo = LayerTransformInfo(
                imageWidth = targetWidth,
                imageHeight = adjustedHeight,
                aspectWidth = aspectRatio.width
            )

            return EditorMenuImageItem(
                uri = imageUri,
                title = imageName,
                layerId = defaultCoverId,
                transformInfo = transformInfo
            )
        }

        @JvmStatic
        fun createStockPhotoItem(
            stockPhotoItem: StockPhotoItem,
            aspectRatio: AspectRatio,
            id: Int
        ): EditorMenuImageItem? {
            // A stock photo without a URL yields no item at all; otherwise it gets the same
            // half-canvas width cap and ratio-preserving height as shapes.
            return stockPhotoItem.url?.toUri()?.let { uri ->
                val name = stockPhotoItem.name
                val targetWidth = min(stockPhotoItem.width, aspectRatio.width / 2)
                val adjustedHeight = (stockPhotoItem.height.toFloat() / stockPhotoItem.width * targetWidth).toInt()

                val transformInfo = LayerTransformInfo(
                    imageWidth = targetWidth,
                    imageHeight = adjustedHeight,
                    aspectWidth = aspectRatio.width
                )

                EditorMenuImageItem(
                    uri = uri,
                    title = name,
                    layerId = id,
                    transformInfo = transformInfo
                )
            }
        }

        @JvmStatic
        fun createConceptItem(
            concept: Concept,
            aspectRatio: AspectRatio,
            defaultCoverId: Int
        ): EditorMenuImageItem? {
            // A concept needs both an image and an origin path to produce an item; a missing label
            // only becomes an empty title.
            val image = concept.image ?: return null
            val name = concept.label ?: ""

            return image.originPath?.toUri()?.let { imageUri ->
                val transformInfo = TransformInfoFactory.createTransformInfo(
                    image,
                    concept.position,
                    aspectRatio,
                    BooleanUtils.requireBool(concept.isMasking),
                    BooleanUtils.requireBool(concept.isReplaceable)
                )

                // isShow defaults to visible when unset, while isGraphic counts as true only when
                // explicitly true.
                EditorMenuImageItem(
                    uri = imageUri,
                    title = name,
                    layerId = defaultCoverId,
                    transformInfo = transformInfo,
                    shadow = r_2.q(concept),
                    outline = r_2.p(concept),
                    isReplaceable = BooleanUtils.requireBool(concept.isReplaceable),
                    wasReplaced = BooleanUtils.requireBool(concept.wasReplaced),
                    isGraphic = concept.isGraphic == true,
                    color = concept.color,
                    isLocked = BooleanUtils.requireBool(concept.isLocked),
                    isShow = concept.isShow ?: true,
                    adjusts = r_2.l(concept),
                    isAutoLightOn = BooleanUtils.requireBool(concept.isAutoLightOn),
                    autoLightUri = concept.autoLightImage?.let { File(it).toUri() },
                    isNotRemoveBg = BooleanUtils.requireBool(concept.isNotRemoveBg),
                    isMasking = BooleanUtils.requireBool(concept.isMasking)
                )
            }
        }

        @JvmStatic
        fun createTextMenuItem(
            context: Context,
            textItem: TextItem,
            aspectRatio: AspectRatio,
            id: Int
        ): EditorMenuTextItem {
            // Scale: canvas width vs. actual screen width in pixels
            val density = aspectRatio.width.toFloat() / Resources.getSystem().displayMetrics.widthPixels
            // The scale is the canvas width divided by the device screen width in pixels, so a
            // canvas 1080 wide shown on a 720-pixel screen gives 1.5 on both axes.
            val lazyValue = TextLayoutHolder.lazyValue
            // 1. Style a throwaway TextView like the text item
            val estimator = TextView(context).apply {
                includeFontPadding = false
                // The TextView must be styled before measuring, since measureText uses its paint
                // and therefore picks up the item's font and size.
                TextViewStyler.applyTextItem(this, textItem)
            }

            // 2. Width of the widest line
            val naturalWidth = estimator.run {
                var widest = 0
                // Each line is measured separately because the item's width is set by its longest
                // line, not by the full text; 40 pixels are then added to the widest line as
                // padding.
                for (line in text.split("\n")) {
                    widest = max(widest, paint.measureText(line).toInt())
                }
                widest
            }

            // 3. Construct transform info
            val transformInfo = LayerTransformInfo(
                scaleX = density,
                scaleY = density,
                imageWidth = naturalWidth + 40,
                aspectWidth = aspectRatio.width,
            )

            return EditorMenuTextItem(
                layerId = id,
                textItem = textItem,
                transformInfo = transformInfo
            )
        }

        @JvmStatic
        fun fromIntValue(value: Int): i_2 {
            // This is a linear scan over every entry; the first entry whose a equals value is
            // returned, and Unknown is returned when none match.
            for (level in i_2.values()) {
                if (level.a == value) {
                    // Found the matching value
                    return level
                }
            }
            return i_2.Unknown
        }

        @JvmStatic
        fun resourceIdToString(resId: Int, context: Context): String {
            val resName: String
            // Any value with no bits above the low 24, including zero and every negative id, is
            // returned as decimal text without a lookup.
            if (resId <= 0xFFFFFF) {
                // Not a packaged resource ID
                resName = resId.toString()
            } else {
                resName =
                    try {
                        // A lookup that fails also falls back to the decimal id, so this never
                        // throws NotFoundException.
                        context.resources.getResourceName(resId)
                    } catch (e: Resources.NotFoundException) {
                        resId.toString()
                    }
            }

            return resName
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getOrientation(
            parsers: ArrayList<ImageHeaderParser>,
            tempInputStream: InputStream?,
            arrayPool: ArrayPool,
        ): Int {
            // A null stream returns -1 at once, which is the same value as "no parser knew the
            // orientation".
            var inputStream: InputStream = tempInputStream ?: return -1
            if (!inputStream.markSupported()) {
                // Parsers rewind the stream between attempts, which needs mark support; wrapping a
                // stream that lacks it in a buffered stream backed by arrayPool provides that.
                inputStream = RecyclableBufferedInputStream(inputStream, arrayPool)
            }

            // The mark stays valid for 5 MiB of reads; a parser that reads further could make
            // reset fail with an IOException.
            inputStream.mark(5242880)
            val size = parsers.size
            var result = -1

            for (i in 0 until size) {
                val parser = parsers[i]
                try {
                    val orientation = parser.getOrientation(inputStream, arrayPool)
                    if (orientation != -1) {
                        result = orientation
                        break
                    }
                } finally {
                    // Resetting in finally puts every parser at the same start position, even when
                    // one throws; in that case the exception still propagates after the rewind.
                    inputStream.reset()
                }
            }

            return result
        }

        @JvmStatic
        fun packDragPosition(objectToken: TaggedHolder): Long {
            // The holder's value must be a DragEvent or the cast throws ClassCastException; the
            // coordinates are packed in the same layout as packFloatsToLong.
            val event = objectToken.value as DragEvent
            val xBits = java.lang.Float.floatToRawIntBits(event.getX())
            val yBits = java.lang.Float.floatToRawIntBits(event.getY())
            return (xBits.toLong() shl 32) or (yBits.toLong() and 0xFFFFFFFFL)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageType(
            parsers: ArrayList<ImageHeaderParser>,
            tempInputStream: InputStream?,
            arrayPool: ArrayPool,
        ): ImageType {
            // This follows the same mark, try and reset loop as getOrientation, but here UNKNOWN
            // marks a parser that could not decide.
            var inputStream: InputStream = tempInputStream ?: return ImageType.UNKNOWN
            if (!inputStream.markSupported()) {
                inputStream = RecyclableBufferedInputStream(inputStream, arrayPool)
            }

            inputStream.mark(5242880)
            val size = parsers.size
            var result = ImageType.UNKNOWN

            for (i in 0 until size) {
                val parser = parsers[i]
                try {
                    result = parser.getType(inputStream)
                    if (result != ImageType.UNKNOWN) {
                        break
                    }
                } finally {
                    // Reset stream
                    inputStream.reset()
                }
            }

            return result
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageTypeFromBuffer(
            parsers: ArrayList<ImageHeaderParser>,
            buffer: ByteBuffer?,
        ): ImageType {
            // The buffer is handed to each parser in turn without a mark; the first result other
            // than UNKNOWN wins.
            if (buffer == null) return ImageType.UNKNOWN

            val size = parsers.size
            var result = ImageType.UNKNOWN

            for (i in 0 until size) {
                val parser = parsers[i]
                result = parser.getType(buffer)
                if (result != ImageType.UNKNOWN) {
                    break
                }
            }

            return result
        }

        @JvmStatic
        fun extractBits(
            bytes1and2: Int,
            high: Int,
        ): Int {
            // This keeps the 5-bit field that starts at bit high; for example, 480 with high 5
            // gives 480 shr 5 = 15, and 15 and 0x1F = 15. The mask also drops sign bits that shr
            // copies in from a negative input.
            val shifted = bytes1and2 shr high
            return shifted and 0x1F
        }

        @JvmStatic
        fun getDescriptionOrNull(
            descriptable: Describable,
            performanceLogcatEnabled: DescriptionKey,
        ): String? {
            // The description is withheld exactly when the describable matches the given key.
            return if (descriptable.matches(performanceLogcatEnabled)) {
                null
            } else descriptable.description
        }

        // Null means the flag has not been read yet. Only a successful read is stored, so after a
        // failure each call tries the manifest again.
        @JvmField
        var logcatEnabled: Boolean? = null

        @JvmStatic
        fun isPerformanceLogcatEnabled(context: Context): Boolean {
            // Cached value of the logcat performance flag.
            val cached = logcatEnabled
            if (cached != null) {
                return cached
            }
            try {
                // Read the flag from the application's manifest meta-data.
                val applicationInfo =
                    context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA,
                    )
                val enabled =
                    applicationInfo.metaData.getBoolean("firebase_performance_logcat_enabled", false)
                logcatEnabled = enabled
                return enabled
            } catch (e: NullPointerException) {
                val logger = AndroidLogger.getInstance()
                logger.debug(e.message)
                return false
            } catch (e: PackageManager.NameNotFoundException) {
                val logger = AndroidLogger.getInstance()
                logger.debug(e.message)
                return false
            }
        }

        // @Volatile makes a write to this reference visible to other threads that read it.
        @Volatile
        @JvmField
        var billingClient: BillingClient? = null

    }
}
