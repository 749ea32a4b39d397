/*
 * Runs one of many small deferred actions chosen by kind, each casting target to the type its
 * branch expects, so a mismatched kind and target fails with ClassCastException. The branches
 * cover layout invalidation, layer outline updates, iterator creation, data-store file checks,
 * bitmap and GIF decoding, one-time settings computation, render-option copying, certificate
 * listing and view-model lookup. Most branches touch only the target. Case 1 uses the layer scope
 * shared through Coordinator, and case 5 uses a process-wide set of active file paths guarded by a
 * lock.
 */
package app.dispatch

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Trace
import androidx.compose.runtime.q2_2
import builtins.BuiltInsHolder
import builtins.BuiltInsSettings
import com.airbnb.epoxy.EpoxyRecyclerView
import connection.SecureConnection
import content.ContentSource
import decoding.BitmapPaints
import decoding.DecodedImage
import decoding.ErrorCapturingSource
import decoding.ExifInputStream
import decoding.ExifSupport
import decoding.FrameDelayFixingSource
import decoding.GifImageDecoder
import decoding.OrientationInfo
import decoding.ResourceInfo
import decoding.StreamBitmapDecoder
import deferred.DeferredValue
import dimensions.DimensionUtils
import app.valvotec.removebg.EditorViewModel
import enums.EnumIndex
import errors.BranchException
import exif.ExifReader
import gif.AnimatedMovieDrawable
import home.HomeSectionFragment
import invalidation.InvalidatingNode
import lookup.KeyedLookup
import members.MemberContainer
import okio.buffer
import positioning.PositionDispatcher
import app.premium.PremiumPurchaseFragment
import processing.ProcessorConfig
import processing.ProcessorRuntime
import properties.ObservedProperty
import refinement.RefinerContext
import rendering.OptionProperty
import rendering.OptionsSetup
import rendering.RenderOptions
import rendering.Renderer
import saving.SaveImageConfig
import saving.SaveImageViewModel
import scopes.LazyScopeOwner
import scoping.ScopeLookup
import selection.SelectionSource
import sizing.TargetSize
import ixvelio.app.valvotec.dialog.SaveImageActivity
import ixvelio.app.valvotec.screen.home.category.TemplateCategoryFragment
import ixvelio.app.valvotec.screen.removebg.RemoveBackgroundActivity
import app.state.ListBackedProvider
import storage.FileDataStore
import mainscreen.actions.BaseTemplateFragment
import types.TypeArgument
import viewmodels.ViewModelResolver
import java.io.File
import java.lang.reflect.Modifier
import java.security.cert.X509Certificate
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt

/**
 * kind is fixed at construction and picks the branch on every invoke; target must be of the type
 * that branch casts to, and some branches return Unit while others return a value.
 */
class SwitchedLambda(val target: Any?, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Marks the measure pass as needing layout, and the lookahead pass as well when the
            // node has one, so the two passes do not disagree.
            val delegate = (target as UiNode).layoutDelegate
            delegate.measurePassDelegate.layoutPending = true
            val lookahead = delegate.lookaheadPassDelegate
            if (lookahead != null) {
                lookahead.layoutPending = true
            }
            Unit
        }
        1 -> {
            // The block writes into the one shared layer scope; the outline is then rebuilt from
            // the shape, size, layout direction and density the block may have set, and it would
            // stay stale without this step.
            val function1 = target as Function1<Any?, Unit>
            val scope = Coordinator.sharedLayerScope
            function1(scope)
            scope.outline = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.density)
            Unit
        }
        2 -> (target as Array<*>).iterator()
        3 -> (target as Iterable<*>).iterator()
        4 -> {
            target as EpoxyRecyclerView
            com.airbnb.epoxy.a1_2()
        }
        5 -> {
            // The file's absolute path is claimed in a process-wide set under a lock, so a second
            // store on the same path throws here instead of sharing the file; the path stays in
            // the set after this call returns.
            val file = (target as FileDataStore).produceFile.invoke() as File
            val absolutePath = file.absolutePath
            synchronized(FileDataStore.activeFilesLock) {
                val set = FileDataStore.activeFiles
                if (set.contains(absolutePath)) {
                    throw IllegalStateException("There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).")
                }
                set.add(absolutePath)
            }
            file
        }
        6 -> {
            // Decodes an image in two passes: a header-only pass that yields size and MIME type,
            // then a full decode that applies sampling, density scaling and EXIF orientation, with
            // the result wrapped as a drawable.
            val options: BitmapFactory.Options = BitmapFactory.Options()
            val decoder = target as StreamBitmapDecoder
            val source = decoder.source
            // The wrapper records I/O errors raised while BitmapFactory reads; every decode step
            // below is followed by a check that rethrows the recorded exception, because the
            // decode call itself does not raise it.
            val exceptionSource = ErrorCapturingSource(source.source())
            val safeSource = exceptionSource.buffer()
            // The bounds pass reads through a peek, so outWidth, outHeight and outMimeType get
            // filled without consuming the buffered bytes the full decode still needs.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(safeSource.peek().inputStream(), null, options)
            exceptionSource.exception?.let { throw it }
            options.inJustDecodeBounds = false
            val outMimeType: String? = options.outMimeType
            // Policy index 0 never reads EXIF, index 1 reads it only for MIME types listed in
            // ExifSupport, and index 2 always reads it; any other index throws.
            val policyIndex = EnumIndex.indexOf(decoder.exifPolicy)
            val orientation: OrientationInfo = when (policyIndex) {
                0 -> OrientationInfo.NONE
                1, 2 ->
                    if (policyIndex == 1 && (outMimeType == null || !ExifSupport.supportedMimeTypes.contains(outMimeType))) {
                        OrientationInfo.NONE
                    } else {
                        // EXIF codes 2, 4, 5 and 7 are mirrored; 3 and 4 turn 180 degrees, 5 and 8
                        // turn 270, and 6 and 7 turn 90. For example, code 7 gives a flipped image
                        // rotated 90 degrees, and code 1 gives neither.
                        val exif = ExifReader(ExifInputStream(safeSource.peek().inputStream()))
                        val code = exif.orientation()
                        val isFlipped = code == 2 || code == 7 || code == 4 || code == 5
                        val degrees = when (exif.orientation()) {
                            3, 4 -> 180
                            5, 8 -> 270
                            6, 7 -> 90
                            else -> 0
                        }
                        OrientationInfo(isFlipped, degrees)
                    }

                else -> throw BranchException(4, false)
            }
            exceptionSource.exception?.let { throw it }
            options.inMutable = false
            val decodeOptions = decoder.options
            if (Build.VERSION.SDK_INT >= 26) {
                val colorSpace = decodeOptions.colorSpace
                if (colorSpace != null) {
                    options.inPreferredColorSpace = colorSpace
                }
            }
            options.inPremultiplied = decodeOptions.premultipliedAlpha
            val rotationDegrees = orientation.rotationDegrees
            var config: Bitmap.Config? = decodeOptions.config
            val isFlipped = orientation.isFlipped
            // When a flip or rotation will be drawn later and no config is set, or the config
            // passes this check, ARGB_8888 is used for the decode.
            if ((isFlipped || rotationDegrees > 0) && (config == null || com.bumptech.glide.f_2.B(config))) {
                config = Bitmap.Config.ARGB_8888
            }
            // RGB_565 is taken only for JPEG, a format with no alpha channel, and only when
            // ARGB_8888 was the choice so far.
            if (decodeOptions.allowRgb565 && (config == Bitmap.Config.ARGB_8888) && (options.outMimeType == "image/jpeg")) {
                config = Bitmap.Config.RGB_565
            }
            // A source that is already RGBA_F16 keeps its format, unless HARDWARE was requested.
            options.inPreferredConfig = if ((Build.VERSION.SDK_INT >= 26) && (options.outConfig == Bitmap.Config.RGBA_F16) && config != Bitmap.Config.HARDWARE) {
                Bitmap.Config.RGBA_F16
            } else {
                config
            }
            val metadata = source.metadata()
            val context = decodeOptions.context
            val size = decodeOptions.size
            // A resource decoded at original size is scaled by density alone, from the density it
            // was stored at to the display density, with no sampling.
            if ((metadata is ResourceInfo) && (size == TargetSize.ORIGINAL)) {
                options.inSampleSize = 1
                options.inScaled = true
                options.inDensity = metadata.density
                options.inTargetDensity = context.resources.displayMetrics.densityDpi
            } else {
                val outWidth = options.outWidth
                if (outWidth > 0) {
                    val outHeight = options.outHeight
                    if (outHeight > 0) {
                        // For 90 or 270 degrees, width and height are swapped, so the sizes are
                        // compared as they will look after rotation.
                        val srcWidth: Int = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                        val srcHeight: Int = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                        val scale = decodeOptions.scale
                        val dstWidth: Int = if (size == TargetSize.ORIGINAL) {
                            srcWidth
                        } else {
                            DimensionUtils.toPx(size.width, scale)
                        }
                        val dstHeight: Int = if (size == TargetSize.ORIGINAL) {
                            srcHeight
                        } else {
                            DimensionUtils.toPx(size.height, scale)
                        }
                        // Example: a 4000x3000 source into 1000x1000 gives highestOneBit(4) = 4
                        // and highestOneBit(3) = 2; scale index 0 takes the smaller value, 2, and
                        // index 1 takes the larger, 4.
                        val widthSample: Int = Integer.highestOneBit(srcWidth / dstWidth)
                        val heightSample: Int = Integer.highestOneBit(srcHeight / dstHeight)
                        var sampleSize: Int = when (EnumIndex.indexOf(scale)) {
                            0 -> minOf(widthSample, heightSample)
                            1 -> maxOf(widthSample, heightSample)
                            else -> throw BranchException(4, false)
                        }
                        // A source smaller than the target gives an integer quotient of 0,
                        // highestOneBit(0) is 0, and the sample size is raised to 1.
                        if (sampleSize < 1) {
                            sampleSize = 1
                        }
                        options.inSampleSize = sampleSize
                        val sample = sampleSize.toDouble()
                        // Continuing the example with sample 2: the width ratio is 1000/2000 = 0.5
                        // and the height ratio is 1000/1500 ≈ 0.667, and index 0 keeps 0.667. With
                        // sample 4 under index 1, the ratios are 1.0 and ≈1.333, and the smaller
                        // one, 1.0, is kept.
                        val widthScale: Double = dstWidth / (srcWidth / sample)
                        val heightScale: Double = dstHeight / (srcHeight / sample)
                        var scaleFactor: Double = when (EnumIndex.indexOf(scale)) {
                            0 -> maxOf(widthScale, heightScale)
                            1 -> minOf(widthScale, heightScale)
                            else -> throw BranchException(4, false)
                        }
                        // allowInexactSize caps the factor at 1.0, so the image is never scaled up
                        // after sampling.
                        if (decodeOptions.allowInexactSize && scaleFactor > 1.0) {
                            scaleFactor = 1.0
                        }
                        // An exact factor of 1.0 turns density scaling off; any other factor is
                        // expressed as the ratio inTargetDensity / inDensity.
                        val isExact = scaleFactor == 1.0
                        options.inScaled = !isExact
                        if (!isExact) {
                            // One of the two densities is fixed at Int.MAX_VALUE and the other is
                            // rounded from it, so the integer ratio stays close to the double
                            // factor; 0.667 gives inTargetDensity ≈ 1432344031.
                            if (scaleFactor > 1.0) {
                                options.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
                                options.inTargetDensity = Int.MAX_VALUE
                            } else {
                                options.inDensity = Int.MAX_VALUE
                                options.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
                            }
                        }
                    } else {
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                } else {
                    options.inSampleSize = 1
                    options.inScaled = false
                }
            }
            // The full decode reads from the same buffer the peeks used, and use closes the source
            // once decoding is done.
            var bitmap: Bitmap? = safeSource.use {
                BitmapFactory.decodeStream(it.inputStream(), null, options)
            }
            exceptionSource.exception?.let { throw it }
            if (bitmap == null) {
                throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
            }
            // The bitmap density is set to the display density, so the drawable shows it at its
            // pixel size with no further scaling.
            bitmap.density = context.resources.displayMetrics.densityDpi
            if (isFlipped || rotationDegrees > 0) {
                // Example: a 400x300 bitmap rotated 90 degrees about (200, 150) maps to the rect
                // left 50, top -50, so the translate of (-50, 50) moves it into a 300x400 bitmap
                // at the origin.
                val m: Matrix = Matrix()
                val centerX: Float = bitmap.width / 2.0f
                val centerY: Float = bitmap.height / 2.0f
                if (isFlipped) {
                    m.postScale(-1.0f, 1.0f, centerX, centerY)
                }
                if (rotationDegrees > 0) {
                    m.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                }
                val rectF: RectF = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                m.mapRect(rectF)
                if ((rectF.left != 0.0f) || (rectF.top != 0.0f)) {
                    m.postTranslate(-rectF.left, -rectF.top)
                }
                val transformed: Bitmap = if ((rotationDegrees == 90) || (rotationDegrees == 270)) {
                    Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                } else {
                    Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                }
                // The decoded bitmap is recycled as soon as it has been drawn into the transformed
                // copy, and only the copy is kept.
                Canvas(transformed).drawBitmap(bitmap, m, BitmapPaints.paint)
                bitmap.recycle()
                bitmap = transformed
            }
            val drawable = BitmapDrawable(context.resources, bitmap)
            // The result is marked as sampled when a sample size above 1 or density scaling was
            // applied.
            val isSampled = (options.inSampleSize > 1) || options.inScaled
            DecodedImage(drawable, isSampled)
        }
        7 -> {
            val gifDecoder = target as GifImageDecoder
            // When enforceMinimumFrameDelay is set, the GIF stream is read through a wrapper that
            // rewrites frame delays before Movie parses it.
            val input = if (gifDecoder.enforceMinimumFrameDelay) {
                FrameDelayFixingSource(gifDecoder.source.source()).buffer()
            } else {
                gifDecoder.source.source()
            }
            val movie: Movie? = input.use { Movie.decodeStream(it.inputStream()) }
            // A null Movie or a non-positive width or height counts as a failed decode.
            if ((movie == null) || (movie.width() <= 0) || (movie.height() <= 0)) throw IllegalStateException("Failed to decode GIF.")
            val decodeOptions = gifDecoder.options
            // An opaque GIF uses RGB_565 when it is allowed; otherwise the config from the options
            // is used unless this check swaps it for ARGB_8888.
            val config: Bitmap.Config? = if (movie.isOpaque && decodeOptions.allowRgb565) Bitmap.Config.RGB_565 else if (com.facebook.appevents.n_2.F(decodeOptions.config)) Bitmap.Config.ARGB_8888 else decodeOptions.config
            val drawable = AnimatedMovieDrawable(movie, config, decodeOptions.scale)
            val parameters = decodeOptions.parameters
            // Any value set for these keys cannot be cast to its expected type here.
            if (parameters.map["coil#repeat_count"] != null) {
                throw ClassCastException()
            }
            // The drawable is set to repeat, and the rest of its state is fixed here because no
            // per-request parameter is applied.
            drawable.repeatCount = -1
            if (parameters.map["coil#animation_start_callback"] != null) {
                throw ClassCastException()
            }
            if (parameters.map["coil#animation_end_callback"] != null) {
                throw ClassCastException()
            }
            if (parameters.map["coil#animated_transformation"] != null) {
                throw ClassCastException()
            }
            drawable.transformationPicture = null
            drawable.pixelOpacity = 1
            drawable.softwareScaling = false
            drawable.invalidateSelf()
            DecodedImage(drawable, false)
        }
        8 -> {
            val builtIns = target as BuiltInsHolder
            // The settings are computed once and the computation is then cleared, so a second
            // invoke finds null and throws AssertionError.
            val computation = builtIns.settingsComputation
                ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
            val settings = computation.invoke() as BuiltInsSettings
            builtIns.settingsComputation = null
            settings
        }
        9 -> target
        10 -> {
            val baseFrag: BaseTemplateFragment = target as BaseTemplateFragment
            baseFrag.requireActivity()
        }
        // The scope factory is invoked with the default refiner context.
        11 -> (target as LazyScopeOwner).scopeFactory.invoke(RefinerContext.DEFAULT)
        12 -> {
            val defaults = OptionsSetup.INSTANCE
            val renderer = target as Renderer
            val original = renderer.options
            val copy = RenderOptions()
            // Each non-static field that holds an ObservedProperty has its current value read
            // through the original options and is replaced, in the new copy, by an OptionProperty
            // bound to the copy.
            val declaredFields = RenderOptions::class.java.declaredFields
            for (field in declaredFields) {
                if ((field.modifiers and Modifier.STATIC) == 0) {
                    field.isAccessible = true
                    val property = field.get(original) as? ObservedProperty<*>
                    if (property != null) {
                        val name = field.name
                        name.startsWith("is")
                        val owner = RenderOptions::class
                        val propertyName = field.name
                        var getterName = field.name
                        if (getterName.length > 0) {
                            getterName = "${Character.toUpperCase(getterName[0])}${getterName.substring(1)}"
                        }
                        // The property reference is named after the getter: a field named width
                        // gives getWidth.
                        val signature = "get$getterName"
                        val value = property.getValue(original, kotlin.jvm.internal.t_2(owner, propertyName, signature))
                        field.set(copy, OptionProperty(value, copy))
                    }
                }
            }
            // The defaults run on the copy before it is locked, and the renderer is then built
            // around the locked copy, so the original options are left unchanged.
            defaults.invoke(copy)
            copy.isLocked = true
            Renderer(copy)
        }
        13 -> {
            // The handshake must already exist, since !! throws on null; every peer certificate is
            // cast to X509Certificate.
            val handshake = (target as SecureConnection).handshake!!
            handshake.peerCertificates().map { it as X509Certificate }
        }
        14 -> target as ListBackedProvider
        15 -> target as TemplateCategoryFragment
        16 -> {
            val lookup = target as KeyedLookup
            lookup.owner.lookup(lookup.key).resolve()
        }
        17 -> {
            val nodeFragment: HomeSectionFragment = target as HomeSectionFragment
            nodeFragment.requireActivity()
        }
        18 -> {
            (target as InvalidatingNode).invalidateNode()
            Unit
        }
        19 -> {
            val file = (target as FileProducer).invoke() as File
            val name = file.name
            // substringAfterLast returns the empty default when the name has no dot, so
            // settings.preferences_pb passes while settings or settings.pb throws.
            if (name.substringAfterLast('.', "") != "preferences_pb") {
                throw IllegalStateException("File extension for file: $file does not match required extension for Preferences file: preferences_pb")
            }
            file
        }
        20 -> (target as TypeArgument).type()
        21 -> (target as MemberContainer).lazyMembers.value as List<*>
        22 -> {
            target as DeferredValue
            throw NullPointerException()
        }
        23 -> {
            val dispatcher = target as PositionDispatcher
            // The pending callback is cleared before dispatch starts, and the trace section is
            // closed in finally even when dispatch throws.
            dispatcher.pendingCallback = null
            Trace.beginSection("OnPositionedDispatch")
            try {
                dispatcher.dispatch()
            } finally {
                Trace.endSection()
            }
            Unit
        }
        24 -> {
            val activity = target as SaveImageActivity
            val viewModelStore = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            // The view model is resolved from the activity's own store, its default creation
            // extras and the scope found for that activity.
            val scope = ScopeLookup.scopeOf(activity)
            val modelClass = SaveImageViewModel::class
            ViewModelResolver.resolve(modelClass, viewModelStore, extras, scope)
        }
        25 -> target as SaveImageConfig
        26 -> {
            val mEntry: PremiumPurchaseFragment = target as PremiumPurchaseFragment
            mEntry.requireActivity()
        }
        27 -> {
            val activity = target as RemoveBackgroundActivity
            val viewModelStore = activity.viewModelStore
            val extras = activity.defaultViewModelCreationExtras
            val scope = ScopeLookup.scopeOf(activity)
            val modelClass = EditorViewModel::class
            ViewModelResolver.resolve(modelClass, viewModelStore, extras, scope)
        }
        28 -> {
            val config = target as ProcessorConfig
            // The runtime is built from the config's context and executor.
            ProcessorRuntime(config.context, config.executor)
        }

        else -> {
            val content = target as ContentSource
            // Only a content source that is also a SelectionSource yields a selected index; every
            // other source returns null.
            val selection: SelectionSource? = if (content is SelectionSource) content else null
            if (selection != null) {
                (selection.selectedIndex as q2_2<*>).value as Int?
            } else null
        }
    }
}
