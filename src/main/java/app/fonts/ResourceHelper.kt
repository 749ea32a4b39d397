/*
 * Bundles one open class that implements many unrelated provider and callback interfaces, plus
 * static helpers in its companion object. Several overrides return fixed values or do nothing. The
 * ones that do work create and recycle bitmaps, copy an animated drawable's frame data to a file,
 * shorten long stack traces, and map a font weight to a sans-serif family. The companion helpers
 * check file names for a .class suffix, create typefaces and build in-app message action, button
 * and text models from protobuf messages. In those models empty strings count as absent, and
 * missing colors or text raise IllegalArgumentException.
 */
package app.fonts

import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.Typeface
import android.text.TextUtils

import animation.AnimatedDrawable
import animation.FrameLoader

import bitmaps.BitmapSource

import bufferio.BufferFiles

import coil.memory.MemoryCache

import com.bumptech.glide.f_2
import com.facebook.internal.q_2
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.firebase.inappmessaging.MessagesProto

import crash.TraceTrimmer

import events.Listener

import factory.DefaultInstance
import factory.InstanceFactory

import files.Bytes
import files.FilePath

import hooks.Availability

import imaging.ResourceWriter
import imaging.ToolViewModel

import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

import memcache.CachedValue
import memcache.StrongCache

import models.ActionModel
import models.ButtonModel
import models.TextModel

import paths.ResourcePaths
import paths.Separators

import playback.PlaybackEvent
import playback.PlaybackListener

import pool.BitmapStore

import resources.ResourceHandle

import storage.StorageDefaults
import storage.StorageProvider

import transport.EditorState
import transport.LifecycleHook

import typography.FontStyles
import typography.GenericFamily
import typography.TypefaceSource
import typography.Weight

import values.ValueHolder

import work.WorkCallback
import work.WorkItem

/**
 * toString is the only member whose result depends on kind; every other override behaves the same
 * whatever kind was passed in.
 */
open class ResourceHelper : ResourceWriter, EditorState, RewardItem, Listener, TraceTrimmer, StrongCache, Availability, BitmapSource, InstanceFactory, TypefaceSource, PlaybackListener, BitmapStore, WorkCallback {
    // Selects which of the merged behaviours this instance performs.
    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * This constructor always sets kind to 23, whatever provider is passed.
     */
    constructor(storageManager: StorageProvider) {
        kind = 23
        val name = StorageDefaults.name
        ConcurrentHashMap<Any?, Any?>(3, 1.0f, 2)
    }

    private fun consumeUnused(value: Int) {}

    private fun releaseUnused(value: Int) {}

    /**
     * Returns 1 for any options, including null.
     */
    override fun encodeStrategy(options: ToolViewModel?): Int {
        return 1
    }

    override fun handle(item: Any?) {
        val workItem = item as WorkItem?
    }

    override fun accept(value: Any?) {}

    override fun trimMemory(level: Int) {
        val current = kind
    }

    /**
     * Lookups always miss and set stores nothing, so this cache never holds an entry.
     */
    override fun get(key: MemoryCache.Key?): CachedValue? {
        return null
    }

    override fun construct(): Any {
        return DefaultInstance()
    }

    /**
     * A fresh bitmap is allocated on every call and none is reused; obtainDirty does the same.
     */
    override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Recycles the bitmap, so the caller must not draw or read it after passing it here.
     */
    override fun release(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * Unwraps the handle to an AnimatedDrawable, takes its FrameLoader's decoder data and writes a
     * read-only view of that buffer to the file. The view leaves the original buffer's position
     * untouched. Returns true only if the write finishes without an IOException; a wrong data type
     * raises ClassCastException instead.
     */
    override fun writeStreamToFile(data: Any, file: File, options: ToolViewModel): Boolean {
        val drawable = (data as ResourceHandle).get() as AnimatedDrawable
        var written = false
        try {
            BufferFiles.writeToFile((drawable.state.loader as FrameLoader).decoder.data.asReadOnlyBuffer(), file)
            written = true
        } catch (e: IOException) {
        }
        return written
    }

    override fun removeListener(listener: LifecycleHook?) {}

    override fun getAmount(): Int {
        return 1
    }

    override fun getType(): String {
        return ""
    }

    /**
     * Passes a null family so createTypeface falls back to the platform default for the style and
     * weight.
     */
    override fun createDefault(style: Int, weight: Weight): Typeface {
        return createTypeface(null, weight, style)
    }

    /**
     * The listener is started at once and not kept; removeListener has nothing to undo.
     */
    override fun addListener(listener: LifecycleHook) {
        listener.onStart()
    }

    override fun clear() {}

    override fun onEvent(event: PlaybackEvent?) {}

    /**
     * Integer division buckets the weight. 0–199 gives thin, 200–399 light, 500–599 medium and
     * 800–1099 black. Everything else, including 400–499, 600–799, negatives and 1100 and up,
     * gives plain sans-serif. For example, 350 / 100 = 3 gives sans-serif-light. The family
     * argument is not read.
     */
    override fun createNamed(family: GenericFamily, weight: Weight, style: Int): Typeface {
        val bucket = weight.value / 100
        val name: String
        if (bucket >= 0 && bucket < 2) {
            name = "sans-serif-thin"
        } else if (2 <= bucket && bucket < 4) {
            name = "sans-serif-light"
        } else if (bucket != 4) {
            if (bucket == 5) {
                name = "sans-serif-medium"
            } else if ((6 > bucket || bucket >= 8) && 8 <= bucket && bucket < 11) {
                name = "sans-serif-black"
            } else {
                name = "sans-serif"
            }
        } else {
            name = "sans-serif"
        }
        val length = name.length
        var typeface: Typeface? = null
        if (length != 0) {
            val candidate = createTypeface(name, weight, style)
            // The named candidate is kept only if it differs from both the default-family typeface
            // for this style and the null-family result; otherwise the plain sans-serif family is
            // returned.
            if (candidate != Typeface.create(Typeface.DEFAULT, f_2.t(style, weight)) && candidate != createTypeface(null, weight, style)) {
                typeface = candidate
            }
        }
        return typeface ?: createTypeface("sans-serif", weight, style)
    }

    override fun set(key: MemoryCache.Key?, bitmap: Bitmap?, extras: Map<*, *>?, size: Int) {}

    override fun isAvailable(): Boolean {
        return true
    }

    /**
     * Arrays of up to 1024 elements are returned as the same instance. A longer trace keeps its
     * first 512 and last 512 frames. For example, 1500 frames keep indices 0–511 and 988–1499 and
     * drop the 476 in between.
     */
    override fun trim(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        if (elements.size <= 1024) {
            return elements
        }
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, trimmed, 0, 512)
        System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
        return trimmed
    }

    override fun obtainDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun shutdown() {}

    override fun toString(): String {
        return when (kind) {
            16 -> "EmptyConsumer"
            else -> super.toString()
        }
    }

    /**
     * Synchronized on this instance. Returns field d of the result of q_2.b called with
     * com.facebook.l_2.b(), or com.facebook.internal.f_2.d.e() when that result is null.
     */
    @get:Synchronized
    val appSettings: com.facebook.internal.f_2
        get() {
            val manager = q_2.a
            val settings = q_2.b(com.facebook.l_2.b())
            if (settings == null) {
                return com.facebook.internal.f_2.d.e()
            }
            return settings.d
        }

    companion object {
        @JvmField
        var sharedInstance: ResourceHelper? = null

        @JvmStatic
        fun isNotClassFile(path: FilePath): Boolean {
            val root = ResourcePaths.root
            val slash = Separators.slash
            var name = path.bytes
            var index = name.lastIndexOf(slash)
            if (index == -1) {
                index = name.lastIndexOf(Separators.backslash)
            }
            if (index != -1) {
                name = name.substring(index + 1)
            } else if (path.rootPrefix() != null && name.size() == 2) {
                name = Bytes.EMPTY
            }
            return !name.utf8().endsWith(".class", ignoreCase = true)
        }

        @JvmStatic
        fun createTypeface(familyName: String?, weight: Weight, style: Int): Typeface {
            if (FontStyles.matches(style, 0) && weight == Weight.NORMAL && (familyName == null || familyName.length == 0)) {
                return Typeface.DEFAULT
            }
            val typefaceStyle = f_2.t(style, weight)
            return if (familyName != null && familyName.length != 0) Typeface.create(familyName, typefaceStyle) else Typeface.defaultFromStyle(typefaceStyle)
        }

        @JvmStatic
        fun parseAction(action: MessagesProto.Action, button: MessagesProto.Button): ActionModel {
            val holder = actionHolder(action)
            if (button != MessagesProto.Button.getDefaultInstance()) {
                val empty = TextUtils.isEmpty(button.buttonHexColor)
                var color: String? = null
                var textModel: TextModel? = null
                val buttonHexColor: String?
                if (!empty) {
                    buttonHexColor = button.buttonHexColor
                } else {
                    buttonHexColor = null
                }
                if (button.hasText()) {
                    val text = button.text
                    val content = if (!TextUtils.isEmpty(text.text)) text.text else null
                    if (!TextUtils.isEmpty(text.hexColor)) {
                        color = text.hexColor
                    }
                    if (TextUtils.isEmpty(color)) {
                        throw IllegalArgumentException("Text model must have a color")
                    }
                    textModel = TextModel(content, color)
                }
                if (TextUtils.isEmpty(buttonHexColor)) {
                    throw IllegalArgumentException("Button model must have a color")
                }
                if (textModel == null) {
                    throw IllegalArgumentException("Button model must have text")
                }
                holder.second = ButtonModel(textModel, buttonHexColor)
            }
            // first holds the URL string and second the button model, or null when either was not
            // set.
            return ActionModel(holder.first as String?, holder.second as ButtonModel?)
        }

        @JvmStatic
        fun parseText(text: MessagesProto.Text): TextModel {
            val empty = TextUtils.isEmpty(text.hexColor)
            var content: String? = null
            val hexColor: String?
            if (!empty) {
                hexColor = text.hexColor
            } else {
                hexColor = null
            }
            if (!TextUtils.isEmpty(text.text)) {
                content = text.text
            }
            if (TextUtils.isEmpty(hexColor)) {
                throw IllegalArgumentException("Text model must have a color")
            }
            return TextModel(content, hexColor)
        }

        @JvmStatic
        fun actionHolder(action: MessagesProto.Action): ValueHolder {
            val holder = ValueHolder(20, false)
            if (!TextUtils.isEmpty(action.actionUrl)) {
                val actionUrl = action.actionUrl
                if (!TextUtils.isEmpty(actionUrl)) {
                    holder.first = actionUrl
                }
            }
            return holder
        }

        @JvmStatic
        fun linePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }
    }
}
