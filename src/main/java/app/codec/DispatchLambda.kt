/*
 * Packs about thirty unrelated callback bodies into one Function1, and the caseIndex fixed at
 * construction picks the body that invoke runs. The bodies cover Compose runtime, layout and font
 * hooks and this app's screen callbacks for templates, cropping, background removal, snack
 * messages, editor submenus and message events. The two untyped fields, receiver and capture, and
 * the argument p1 are cast inside each branch to the types that body expects. A caller must
 * therefore pair each caseIndex with matching objects, or the cast throws ClassCastException. Most
 * branches return Unit. The disposable-effect branches return the result of scope.onDispose, and a
 * few return a value they build. Branch 21 creates a second instance with index 18, which runs
 * once the snack message's root view has been laid out.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.codec

import analytics.TrackingEvent
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import base.BaseScreen
import base.CloseHandler
import app.bridge.SnackMessageBinding as ViewBindingHolder
import dialog.showErrorDialog
import event.CloseEvent
import event.ErrorMessageEvent
import event.MessageEvent
import event.ScreenEvent
import event.StringResMessageEvent
import event.ViewEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import lambdas.OptimizeRowContent
import lambdas.ValueLaunchBlock
import editing.exportMetaData as mergeRemovingData
import optimize.TemplateOptimizeComposables
import snack.SnackMessageBuilder
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.customview.SnackMessage
import ixvelio.app.valvotec.customview.SnackMessageSize
import ixvelio.app.valvotec.customview.SnackMessageType
import ixvelio.app.valvotec.customview.SnackMessageView
import ixvelio.app.valvotec.data.HomeTemplateCategory
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.developer.TemplateOptimizeActivity
import ixvelio.app.valvotec.screen.editor.main.LayerEditorActivity
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.valvotec.screen.editor.main.menu.sub.EditorSubMenuTransformView
import ixvelio.app.valvotec.screen.editor.main.menu.sub.adjustment.EditorSubmenuAdjustView
import ixvelio.app.valvotec.screen.home.home.HomeFragment
import ixvelio.app.valvotec.screen.removebg.crop.ApplyCropBlock
import ixvelio.app.valvotec.screen.removebg.crop.CropImageFragment
import ixvelio.app.valvotec.screen.removebg.crop.CropRectEvent
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingBackgroundActivity
import ixvelio.app.valvotec.screen.removebg.dialog.RemovingImageData
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import util.AfterMeasuredListener

// Several lambda bodies share this class; caseIndex selects which body runs.
class DispatchLambda(
    val caseIndex: Int,
    val receiver: Any?,
    val capture: Any?,
) : Function1<Any?, Any?> {
    /**
     * Always builds a branch-10 instance: target becomes receiver and capture is kept as capture.
     * The caseIndex argument is never passed to the primary constructor.
     */
    constructor(target: ((Any?) -> Any?)?, caseIndex: Int, capture: f0.q_2) : this(10, target, capture)

    /**
     * Body of branch 15. receiver is the TypefaceRequestCache, capture is the TypefaceRequest used
     * as the key, and value is the TypefaceResult just produced for that key. It returns Unit so
     * that invoke still has a value to return.
     */
    private fun updateCache(value: Any?): Any {
        val cache = receiver as androidx.compose.ui.text.font.TypefaceRequestCache
        val key = capture as androidx.compose.ui.text.font.TypefaceRequest
        val cacheEntry = value as androidx.compose.ui.text.font.TypefaceResult
        // The put or remove happens under the cache's lock. Entries that are not cacheable are
        // removed instead of stored.
        synchronized(cache.lock) {
            if (cacheEntry.cacheable) {
                cache.resultCache.put(key, cacheEntry)
            } else {
                cache.resultCache.remove(key)
            }
        }
        return Unit
    }

    /**
     * Each branch returns directly, so at most one body runs per call. Any caseIndex not listed,
     * including negative values or values above 28, falls through to the message-event branch at
     * the end.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            10 -> {
                val item = p1 as androidx.compose.foundation.lazy.layout.b1_2
                // The callback is optional. When it is null, the loop and the final call are
                // skipped and the branch only returns Unit.
                val callback = receiver as ((Any?) -> Any?)?
                if (callback != null) {
                    val items = item.e
                    // A null item.e gives size 0, so the loop body never runs, but the callback is
                    // still invoked afterwards.
                    val size = items?.c() ?: 0
                    for (index in 0 until size) {
                        if ((capture as f0.q_2).p == a0.e1_2.Vertical) {
                            item.e?.a(index)
                        } else {
                            item.e?.a(index)
                        }
                    }
                    // Runs once, after all indices have been visited. The argument is a fresh
                    // object built from the constant shown.
                    callback.invoke(ne.d_2(15))
                }
                return Unit
            }

            9 -> {
                // A DisposableEffect body. It attaches the holder's shared insetsListener to the
                // captured view and undoes one attachment when the effect leaves composition.
                val scope = p1 as androidx.compose.runtime.DisposableEffectScope
                val effect = receiver as androidx.compose.foundation.layout.WindowInsetsHolder
                val view = capture as View
                // effect.accessCount counts how many times this has run. Listeners are installed only on the
                // first run, and later runs only raise the count.
                if (effect.accessCount == 0) {
                    val listener = effect.insetsListener
                    ViewCompat.setOnApplyWindowInsetsListener(view, listener)
                    // Insets are requested right away only when the view already has a window. A
                    // detached view gets just the attach-state listener registered below.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    ViewCompat.setWindowInsetsAnimationCallback(view, listener)
                }
                // The count goes up on every run, including the first, so it reads 1 after the
                // first run. The onDispose callback passes view to decrementAccessors, which gives
                // one release for each run.
                effect.accessCount++
                return scope.onDispose { effect.decrementAccessors(view) }
            }

            // state.s picks one of two static calls on y1.j0_2 to place placeable. Both calls
            // receive the same arguments: state.o and state.p, each passed through layoutInfo.y
            // first.
            8 -> {
                val layoutInfo = p1 as y1.j0_2
                val state = receiver as d0.c0_2
                val placeable = capture as y1.k0_2
                if (state.s) {
                    y1.j0_2.o(layoutInfo, placeable, layoutInfo.y(state.o), layoutInfo.y(state.p))
                } else {
                    y1.j0_2.e(layoutInfo, placeable, layoutInfo.y(state.o), layoutInfo.y(state.p))
                }
                return Unit
            }

            7 -> {
                val layoutInfo = p1 as y1.j0_2
                val effect = receiver as d0.b0_2
                // The result's field a is one Long holding two Ints. The high 32 bits become the
                // first value and the low 32 bits become the second value.
                val size = (effect.o.invoke(layoutInfo) as w2.i_2).a
                val placeable = capture as y1.k0_2
                if (effect.p) {
                    // Unpacking example: a == (3L shl 32) or 5L gives 3 from the shift and 5 from
                    // the mask. The same two values go to q or r, and effect.p chooses between
                    // them.
                    y1.j0_2.q(layoutInfo, placeable, (size shr 32).toInt(), (size and 4294967295L).toInt())
                } else {
                    y1.j0_2.r(layoutInfo, placeable, (size shr 32).toInt(), (size and 4294967295L).toInt(), null, 12)
                }
                return Unit
            }

            // Completion handler for the recomposer. inputError is the captured cause and p1 is
            // the error the handler itself saw. Both are recorded under stateLock, and then the
            // state is set to ShutDown.
            6 -> {
                val state = receiver as androidx.compose.runtime.Recomposer
                val inputError = capture as Throwable?
                val handlerError = p1 as Throwable?
                synchronized(state.stateLock) {
                    // handlerError is attached to inputError only when both exist and handlerError
                    // is not a cancellation. A cancellation, or a missing error on either side,
                    // leaves inputError unchanged.
                    val recomposerError =
                        if (inputError != null && handlerError != null && handlerError !is CancellationException) {
                            handlerError
                        } else {
                            null
                        }
                    // The !! cannot throw, because recomposerError is non-null only when
                    // inputError is non-null.
                    recomposerError?.let { inputError!!.addSuppressed(it) }
                    // closeCause may be set to null here. That happens when the handler ran
                    // without a captured cause, and the state still moves to ShutDown.
                    state.closeCause = inputError
                    state._state.value = androidx.compose.runtime.Recomposer.State.ShutDown
                }
                return Unit
            }

            // Records the written object on the composition first. It then adds the object to the
            // optional captured set, and when that set is null only the record happens.
            5 -> {
                val effectState = receiver as androidx.compose.runtime.ControlledComposition
                // A null argument throws a NullPointerException here, before anything is recorded.
                val value = p1!!
                effectState.recordWriteOf(value)
                (capture as androidx.collection.MutableScatterSet<Any>?)?.add(value)
                return Unit
            }

            // Builds and returns a new w0_2 from the registry, the incoming map of lists and the
            // captured holder. It does not modify any of them itself.
            4 -> {
                val map = p1 as Map<String, List<Any?>>
                val holder = capture as y0.e_2
                val registry = receiver as y0.f_2
                return androidx.compose.foundation.lazy.layout.w0_2(registry, map, holder)
            }

            // DisposableEffect body. While the effect is active, the captured key is absent from
            // previouslyComposedKeys, and it is put back when the effect is disposed.
            3 -> {
                val scope = p1 as androidx.compose.runtime.DisposableEffectScope
                val state = receiver as androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
                // Removing a key that is not present, or a null capture, leaves the set unchanged.
                // The dispose callback's capture!! still throws for a null capture.
                state.previouslyComposedKeys.remove(capture)
                return scope.onDispose { state.previouslyComposedKeys.add(capture!!) }
            }

            // The Long argument is only type-checked. The branch reads the total accumulated in
            // state.e, clears it, and passes the old total to the captured callback.
            2 -> {
                p1 as Long
                val state = receiver as a0.o2_2
                val delta = state.e
                // The total is cleared before the callback runs, so anything added during the
                // callback starts a new total instead of being lost. Example: e == 12.5f gives a
                // call with 12.5f and leaves e at 0f.
                state.e = 0f
                (capture as (Any?) -> Any?).invoke(delta)
                return Unit
            }

            // direction.d picks the first argument to h1.b_2.a: 1 for Horizontal and 2 for any
            // other value. The adjusted result is then passed to the receiver's a together with 1.
            1 -> {
                val request = (p1 as a0.u_2).a
                val direction = capture as a0.i2_2
                val adjusted =
                    if (direction.d == a0.e1_2.Horizontal) h1.b_2.a(1, request) else h1.b_2.a(2, request)
                (receiver as a0.f2_2).a(1, adjusted)
                return Unit
            }

            // Completion handler. The cause in p1 is ignored, so the captured request is removed
            // from the queue's requests whether the work finished normally, failed or was
            // cancelled.
            0 -> {
                p1 as Throwable?
                (receiver as androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue).requests.remove(capture as androidx.compose.foundation.gestures.ContentInViewNode.Request)
                return Unit
            }

            // Takes the result of background removal and opens the captured template, with
            // replaceMap set to the value that mergeRemovingData computes from that data and the
            // template.
            11 -> {
                val data = p1 as RemovingImageData
                val original = receiver as Template
                // Same as copy() with only replaceMap replaced.
                val template = original.copy(replaceMap = mergeRemovingData(data, original))
                (capture as HomeFragment).openTemplate(template)
                return Unit
            }

            // launch returns at once. The ValueLaunchBlock body runs as a child coroutine of the
            // receiver scope with the default start, so cancelling that scope also cancels it.
            12 -> {
                val value = p1 as Int
                val block = ValueLaunchBlock(value, null, capture as ma.s_2)
                (receiver as CoroutineScope).launch(block = block as suspend CoroutineScope.() -> Unit)
                return Unit
            }

            // The Boolean argument is only type-checked, so the result is sent back whatever its
            // value. The caller must read the extra under the same "data" key.
            13 -> {
                p1 as Boolean
                val activity = receiver as RemovingBackgroundActivity
                Bundle()
                val result = Intent()
                result.putExtra("data", capture as RemovingImageData)
                // -1 is Activity.RESULT_OK. setResult has to come before finish so that the result
                // goes back to the calling activity.
                activity.setResult(-1, result)
                activity.finish()
                return Unit
            }

            // Resolves a typeface for the captured request. Font-list families go through weight
            // and style matching and then a load strategy for each font; other families go to the
            // platform loader. p1 is a completion callback that is used only when some fonts still
            // need async loading.
            14 -> {
                val resolver = receiver as n2.o_2
                val request = capture as n2.i0_2
                val onAsyncCompletion = p1 as (Any?) -> Any?
                val adapter = resolver.d
                val loader = resolver.a
                val createDefaultTypeface = resolver.f
                // A family that is not an n2.q_2 leaves result null, so it skips all the matching
                // below and is handled by the platform branch further down.
                val family = request.a
                var result: Any?
                if (family is n2.q_2) {
                    val fonts = family.c as List<Any?>
                    val weight = request.b
                    val style = request.c
                    // First pass: keep fonts whose b equals the requested weight and whose c
                    // passes the n2.u_2.a test with the requested style.
                    var matched = ArrayList<Any?>(fonts.size)
                    for (index in 0 until fonts.size) {
                        val font = fonts[index]
                        if ((font as n2.f0_2).b == weight && n2.u_2.a(font.c, style)) {
                            matched.add(font)
                        }
                    }
                    if (matched.isEmpty()) {
                        // No exact match: pick the closest weight among fonts of the same style.
                        val styleMatched = ArrayList<Any?>(fonts.size)
                        for (index in 0 until fonts.size) {
                            val font = fonts[index]
                            if (n2.u_2.a((font as n2.f0_2).c, style)) {
                                styleMatched.add(font)
                            }
                        }
                        // If no font passes the style test, the nearest-weight search below runs
                        // over every font in the family.
                        val candidates: List<Any?> = if (!styleMatched.isEmpty()) styleMatched else fonts
                        val weightValue = weight.a
                        // For this weight range, the search keeps the heaviest candidate below the
                        // request (lower) and the lightest one above it (higher). An equal weight
                        // sets both and stops the search. Example: request 350 with candidates 300
                        // and 500 gives lower 300 and higher 500.
                        if (weight.a(n2.y_2.b) < 0) {
                            var lower: n2.y_2? = null
                            var higher: n2.y_2? = null
                            for (index in 0 until candidates.size) {
                                val candidate = (candidates[index] as n2.f0_2).b
                                if (candidate.a < weightValue) {
                                    if (lower == null || candidate.a > lower.a) {
                                        lower = candidate
                                    }
                                } else {
                                    if (candidate.a <= weightValue) {
                                        lower = candidate
                                        higher = candidate
                                        break
                                    }
                                    if (higher == null || candidate.a < higher.a) {
                                        higher = candidate
                                    }
                                }
                            }
                            // The lower side wins here. From the example, 300 is chosen, and
                            // higher is used only when nothing is below: candidates 500 and 700
                            // give 500.
                            if (lower == null) {
                                lower = higher
                            }
                            // Every candidate whose weight object equals the chosen one is kept.
                            // If candidates is empty, the chosen weight is null, matched stays
                            // empty, and the loading loop falls back to the default typeface.
                            matched = ArrayList(candidates.size)
                            for (index in 0 until candidates.size) {
                                val font = candidates[index]
                                if ((font as n2.f0_2).b == lower) {
                                    matched.add(font)
                                }
                            }
                        } else {
                            val medium = n2.y_2.c
                            // Same search as above, but the upper side wins afterwards. Example:
                            // request 600 with 400 and 700 gives 700, while 300 and 400 give 400
                            // because nothing lies above.
                            if (weight.a(medium) > 0) {
                                var lower: n2.y_2? = null
                                var higher: n2.y_2? = null
                                for (index in 0 until candidates.size) {
                                    val candidate = (candidates[index] as n2.f0_2).b
                                    if (candidate.a < weightValue) {
                                        if (lower == null || candidate.a > lower.a) {
                                            lower = candidate
                                        }
                                    } else {
                                        if (candidate.a <= weightValue) {
                                            lower = candidate
                                            higher = candidate
                                            break
                                        }
                                        if (higher == null || candidate.a < higher.a) {
                                            higher = candidate
                                        }
                                    }
                                }
                                if (higher != null) {
                                    lower = higher
                                }
                                matched = ArrayList(candidates.size)
                                for (index in 0 until candidates.size) {
                                    val font = candidates[index]
                                    if ((font as n2.f0_2).b == lower) {
                                        matched.add(font)
                                    }
                                }
                            } else {
                                // Remaining case: the search first looks only at candidates whose
                                // weight is at most medium.a. Among those it prefers the closest
                                // one at or above the request and falls back to the closest one
                                // below.
                                var lower: n2.y_2? = null
                                var higher: n2.y_2? = null
                                for (index in 0 until candidates.size) {
                                    val candidate = (candidates[index] as n2.f0_2).b
                                    if (candidate.a <= medium.a) {
                                        if (candidate.a < weightValue) {
                                            if (lower == null || candidate.a > lower.a) {
                                                lower = candidate
                                            }
                                        } else {
                                            if (candidate.a <= weightValue) {
                                                lower = candidate
                                                higher = candidate
                                                break
                                            }
                                            if (higher == null || candidate.a < higher.a) {
                                                higher = candidate
                                            }
                                        }
                                    }
                                }
                                if (higher != null) {
                                    lower = higher
                                }
                                matched = ArrayList(candidates.size)
                                for (index in 0 until candidates.size) {
                                    val font = candidates[index]
                                    if ((font as n2.f0_2).b == lower) {
                                        matched.add(font)
                                    }
                                }
                                // Runs when nothing at or below medium.a matched. The search is
                                // repeated over candidates with weight at or above medium.a, again
                                // preferring the closest one above the request.
                                if (matched.isEmpty()) {
                                    val lowerBound = n2.y_2.c
                                    var lowerAbove: n2.y_2? = null
                                    var higherAbove: n2.y_2? = null
                                    for (index in 0 until candidates.size) {
                                        val candidate = (candidates[index] as n2.f0_2).b
                                        if (lowerBound == null || candidate.a >= lowerBound.a) {
                                            if (candidate.a < weightValue) {
                                                if (lowerAbove == null || candidate.a > lowerAbove.a) {
                                                    lowerAbove = candidate
                                                }
                                            } else {
                                                if (candidate.a <= weightValue) {
                                                    lowerAbove = candidate
                                                    higherAbove = candidate
                                                    break
                                                }
                                                if (higherAbove == null || candidate.a < higherAbove.a) {
                                                    higherAbove = candidate
                                                }
                                            }
                                        }
                                    }
                                    if (higherAbove != null) {
                                        lowerAbove = higherAbove
                                    }
                                    matched = ArrayList(candidates.size)
                                    for (index in 0 until candidates.size) {
                                        val font = candidates[index]
                                        if ((font as n2.f0_2).b == lowerAbove) {
                                            matched.add(font)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Loading loop. The fonts in matched are tried in order, and the loop stops at
                    // the first one that yields a typeface. Async fonts without a cache entry are
                    // collected into pendingFonts along the way.
                    val cache = adapter.a
                    val size = matched.size
                    var pendingFonts: MutableList<Any?>? = null
                    var index = 0
                    var loaded: Pair<List<Any?>?, Any?>
                    while (true) {
                        // If every matched font was skipped or queued, the default typeface is
                        // used, together with whatever pendingFonts were gathered. An empty
                        // matched list ends up here at once, with pendingFonts null.
                        if (index >= size) {
                            loaded = Pair(pendingFonts, createDefaultTypeface.invoke(request))
                            break
                        }
                        val font = matched[index] as n2.f0_2
                        val loadingStrategy = font.e
                        if (com.facebook.appevents.n_2.x(loadingStrategy, 0)) {
                            // Blocking font: load now, fall back to the default typeface on failure.
                            val cached = synchronized(cache.d as sr.a_2) {
                                val key = n2.i_2(font)
                                (cache.b as u.t_2).get(key) as n2.h_2? ?: (cache.c as u.i0_2).g(key) as n2.h_2?
                            }
                            val typeface: Any?
                            if (cached != null) {
                                typeface = cached.a
                            } else {
                                typeface = try {
                                    loader.b(font)
                                } catch (e: Exception) {
                                    createDefaultTypeface.invoke(request)
                                }
                                // gq.y_2.F gets the load result even when it came from the
                                // fallback. This happens only when nothing was found in either
                                // lookup tried first under the lock.
                                gq.y_2.F(cache, font, loader, typeface)
                            }
                            // A loader that returns null is handled like a failure, so a blocking
                            // font always ends the loop with some typeface.
                            val resolved = typeface ?: createDefaultTypeface.invoke(request)
                            loaded = Pair(
                                pendingFonts,
                                com.facebook.internal.w_2.W(request.d, resolved, font, request.b, request.c),
                            )
                            break
                        }
                        if (com.facebook.appevents.n_2.x(loadingStrategy, 1)) {
                            // Optional font: skip it when it cannot be loaded.
                            val cached = synchronized(cache.d as sr.a_2) {
                                val key = n2.i_2(font)
                                (cache.b as u.t_2).get(key) as n2.h_2? ?: (cache.c as u.i0_2).g(key) as n2.h_2?
                            }
                            val typeface: Any?
                            if (cached != null) {
                                typeface = cached.a
                            } else {
                                // Any exception from the loader becomes null here. A null result
                                // moves on to the next matched font instead of falling back to the
                                // default typeface.
                                typeface = runCatching { loader.b(font) }.getOrNull()
                                gq.y_2.F(cache, font, loader, typeface)
                            }
                            if (typeface == null) {
                                index++
                                continue
                            }
                            loaded = Pair(
                                pendingFonts,
                                com.facebook.internal.w_2.W(request.d, typeface, font, request.b, request.c),
                            )
                        } else {
                            // A strategy that matches none of the three checks (0, 1 and 2) throws
                            // instead of being skipped.
                            if (!com.facebook.appevents.n_2.x(loadingStrategy, 2)) {
                                throw IllegalStateException("Unknown font type $font")
                            }
                            // Async font: use the cached result or queue it for background loading.
                            val key = n2.i_2(font)
                            val cached = synchronized(cache.d as sr.a_2) {
                                (cache.b as u.t_2).get(key) as n2.h_2? ?: (cache.c as u.i0_2).g(key) as n2.h_2?
                            }
                            // No cache entry yet: the font is queued for the background job and
                            // the loop goes on, so a later font can still supply the typeface used
                            // meanwhile.
                            if (cached == null) {
                                if (pendingFonts == null) {
                                    pendingFonts = mutableListOf<Any?>(font)
                                } else {
                                    pendingFonts.add(font)
                                }
                                index++
                                continue
                            }
                            val typeface = cached.a
                            // A cached entry with a null typeface is skipped without being queued
                            // again.
                            if (typeface == null) {
                                index++
                                continue
                            }
                            loaded = Pair(
                                pendingFonts,
                                com.facebook.internal.w_2.W(request.d, typeface, font, request.b, request.c),
                            )
                        }
                        break
                    }
                    val pendingList = loaded.first
                    val initialTypeface = loaded.second
                    // With nothing queued, the result is complete right away. Otherwise a job is
                    // built from the queued fonts, the initial typeface, the request, the cache,
                    // the callback and the loader, and it is started.
                    if (pendingList == null) {
                        result = n2.k0_2(initialTypeface, true)
                    } else {
                        val asyncCache = adapter.a
                        val job = n2.g_2(pendingList, initialTypeface, request, asyncCache, onAsyncCompletion, loader)
                        // UNDISPATCHED makes the coroutine body run in the current thread until
                        // its first suspension, before launch returns and result is built.
                        adapter.b.launch(
                            start = CoroutineStart.UNDISPATCHED,
                            block = n2.r_2(job, null) as suspend CoroutineScope.() -> Unit,
                        )
                        result = n2.j0_2(job)
                    }
                } else {
                    result = null
                }
                // Platform path: a null family or an n2.k goes to the loader's h with (style,
                // weight), and an n2.a0_2 goes to l with (family, weight, style). Any other family
                // type leaves typefaceResult null and throws.
                if (result == null) {
                    val platformAdapter = resolver.e
                    val platformFamily = request.a
                    val platformLoader = platformAdapter.b as n2.e0_2
                    val style = request.c
                    val weight = request.b
                    val typefaceResult: n2.k0_2?
                    if (platformFamily != null && platformFamily !is n2.k) {
                        if (platformFamily !is n2.a0_2) {
                            typefaceResult = null
                        } else {
                            val typeface: Typeface = platformLoader.l(platformFamily, weight, style)
                            typefaceResult = n2.k0_2(typeface, true)
                        }
                    } else {
                        val typeface: Typeface = platformLoader.h(style, weight)
                        typefaceResult = n2.k0_2(typeface, true)
                    }
                    if (typefaceResult == null) {
                        throw IllegalStateException("Could not load font")
                    }
                    result = typefaceResult
                }
                return result
            }

            // Passes the argument to updateCache. The cache and the key were fixed when this
            // instance was built.
            15 -> {
                return updateCache(
                    value = p1,
                )
            }

            // p1 is only type-checked. The event given to handleEvent is the captured one, fixed
            // at construction, not the argument.
            16 -> {
                p1 as ViewEvent
                val event: ViewEvent = capture as ScreenEvent
                (receiver as RemoveBackgroundMainEditorFragment).handleEvent(event)
                return Unit
            }

            // Fills a lazy list. It adds the title and subtitle, then one row for each template id
            // that occurs more than once, and then one row for each template of every category.
            17 -> {
                val list = p1 as f0.i_2
                f0.i_2.k(list, TemplateOptimizeComposables.titleItem)
                f0.i_2.k(list, TemplateOptimizeComposables.subtitleItem)
                val homeCategories: androidx.compose.runtime.w2_2 = capture as androidx.compose.runtime.a1_2
                val categories = homeCategories.getValue() as List<HomeTemplateCategory>
                receiver as TemplateOptimizeActivity
                // Collect template ids that appear more than once.
                val ids = ArrayList<String>()
                // ids keeps the first time each id is seen, and duplicates keeps every id seen
                // again, once each and in first-repeat order. Example: categories [a, b] and [b,
                // c, b] give duplicates {b} and a single duplicate row.
                val duplicates = LinkedHashSet<String>()
                for (category in categories) {
                    // A category with null items counts as empty here. The second pass below skips
                    // such categories as well.
                    val items = category.items ?: emptyList()
                    for (template in items) {
                        if (ids.contains(template.id)) {
                            duplicates.add(template.id)
                            continue
                        }
                        ids.add(template.id)
                    }
                }
                for (id in duplicates.toList()) {
                    val row = OptimizeRowContent(id, 1)
                    f0.i_2.k(list, x0.b_2(1109001888, row, true))
                }
                // The categories are read from the state again here, and every template gets a
                // row, including templates already listed as duplicates.
                for (category in homeCategories.getValue() as List<HomeTemplateCategory>) {
                    val items = category.items
                    if (items != null) {
                        for (template in items) {
                            val row = OptimizeRowContent(template, 2)
                            f0.i_2.k(list, x0.b_2(977840709, row, true))
                        }
                    }
                }
                return Unit
            }

            // Runs after the root view has been measured (built as an AfterMeasuredListener
            // callback in branch 21). It places the snack message below the status bar, starts its
            // opening animation and schedules its dismissal.
            18 -> {
                val view = p1 as ViewGroup
                val snackMessage = receiver as SnackMessage
                val messageView: View = snackMessage.snackMessageView
                val activity = capture as Activity
                val params =
                    messageView.layoutParams as? ViewGroup.MarginLayoutParams
                params?.let {
                    val spaceSmall = messageView.context.resources.getDimensionPixelSize(R.dimen.space_small)
                    val statusBarMargin =
                        messageView.context.resources.getDimensionPixelSize(R.dimen.snack_message_margin_status_bar)
                    val frame = Rect()
                    activity.window.decorView.getWindowVisibleDisplayFrame(frame)
                    // The top of the visible display frame is used as the status-bar height.
                    var statusBarHeight = frame.top
                    if (statusBarHeight <= 0) {
                        val resources: Resources = activity.resources
                        // When the frame top is 0 or less, the system status_bar_height dimension
                        // is looked up. getIdentifier returns 0 when it is not found, and then the
                        // app's own dimension is used instead.
                        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
                        statusBarHeight =
                            resources.getDimensionPixelSize(if (resId <= 0) R.dimen.status_bar_height else resId)
                    }
                    // The top margin is the status-bar gap plus the status-bar height, and the
                    // other three sides use space_small. Example: statusBarMargin 16 px and a
                    // height of 63 px give a top margin of 79 px.
                    it.setMargins(
                        spaceSmall,
                        statusBarMargin + statusBarHeight,
                        messageView.context.resources.getDimensionPixelSize(R.dimen.space_small),
                        messageView.context.resources.getDimensionPixelSize(R.dimen.space_small),
                    )
                }
                messageView.layoutParams = params
                snackMessage.snackMessageView.startAnimation(snackMessage.openAnimation)
                // dismissRunnable is posted on the argument view, so the dismissal runs duration
                // milliseconds after this callback, measured from when the animation starts.
                view.postDelayed(snackMessage.dismissRunnable, snackMessage.duration)
                return Unit
            }

            // Click handler. The clicked view is ignored, and originMenuItem is read from the
            // submenu when the click happens, so the callback gets its current value.
            19 -> {
                p1 as View
                val originMenuItem = (capture as EditorSubmenuAdjustView).originMenuItem
                (receiver as (Any?) -> Any?).invoke(originMenuItem)
                return Unit
            }

            // Only a CropRectEvent starts work: the rect it carries is applied through
            // ApplyCropBlock in the scope returned by c1_2.j for the view model. Any other event
            // does nothing.
            20 -> {
                p1 as ViewEvent
                val event: ViewEvent = capture as ScreenEvent
                val fragment = receiver as CropImageFragment
                if (event is CropRectEvent) {
                    val viewModel = fragment.viewModel
                    val rect = event.rect
                    androidx.lifecycle.c1_2.j(viewModel).launch(
                        block = ApplyCropBlock(rect, viewModel, null) as suspend CoroutineScope.() -> Unit,
                    )
                }
                return Unit
            }

            // Rewarded-ad result. When the ad was not watched, a warning snack message is built
            // and shown over the editor. When it was watched, the receiver's callback runs
            // instead.
            21 -> {
                val adWatched = p1 as Boolean
                if (!adWatched) {
                    val activity = capture as LayerEditorActivity
                    val builder = SnackMessageBuilder(3)
                    builder.icon = R.drawable.ic_info
                    builder.size = SnackMessageSize.MEDIUM
                    builder.type = SnackMessageType.WARNING
                    val message = activity.getString(R.string.toast_not_watch_ads)
                    builder.message = message
                    builder.icon = R.drawable.ic_warning
                    builder.launchEvent = TrackingEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH")
                    builder.autoDismissEvent = TrackingEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS")
                    builder.tapCloseEvent = TrackingEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE")
                    val snackMessage = SnackMessage(builder)
                    val messageView = SnackMessageView(activity)
                    val view = LayoutInflater.from(activity).inflate(R.layout.snack_message_view, messageView, false)
                    messageView.addView(view)
                    // Views are looked up in a fixed order: icon, message, primary action, root.
                    // missingId always names the first one not found, so a layout without
                    // tsbMessage throws with that resource name.
                    var missingId = R.id.tsbIcon
                    val icon = w9.ViewLookup.findChildView(R.id.tsbIcon, view) as AppCompatImageView?
                    if (icon != null) {
                        missingId = R.id.tsbMessage
                        val messageText = w9.ViewLookup.findChildView(R.id.tsbMessage, view) as TextView?
                        if (messageText != null) {
                            missingId = R.id.tsbPrimaryAction
                            val primaryAction = w9.ViewLookup.findChildView(R.id.tsbPrimaryAction, view) as AppCompatImageButton?
                            if (primaryAction != null) {
                                missingId = R.id.tsbRoot
                                val root = w9.ViewLookup.findChildView(R.id.tsbRoot, view) as CardView?
                                if (root != null) {
                                    val layout = view as FrameLayout
                                    messageView.binding =
                                        ViewBindingHolder(layout, icon, messageText, primaryAction, root, 11)
                                    snackMessage.snackMessageView = messageView
                                    messageView.setIcon(snackMessage.icon)
                                    snackMessage.snackMessageView.setMessage(snackMessage.message)
                                    snackMessage.snackMessageView.setColor(snackMessage.color)
                                    snackMessage.snackMessageView.setOnClosePressedListener { snackMessage.close() }
                                    val group: ViewGroup? =
                                        if (activity.window == null) {
                                            null
                                        } else {
                                            activity.window.decorView as ViewGroup
                                        }
                                    // With no window, the branch returns before the view is added
                                    // and before launchEvent is logged, so nothing appears and
                                    // nothing is tracked.
                                    if (group == null) {
                                        return Unit
                                    }
                                    snackMessage.rootView = group
                                    snackMessage.closeAnimation =
                                        AnimationUtils.loadAnimation(activity, androidx.appcompat.R.anim.abc_fade_out)
                                    val animation: Animation =
                                        AnimationUtils.loadAnimation(activity, androidx.appcompat.R.anim.abc_fade_in)
                                    snackMessage.openAnimation = animation
                                    // The fade-in loaded above is shortened to 100 ms. The
                                    // fade-out keeps the duration it was loaded with.
                                    snackMessage.openAnimation.duration = 100L
                                    // The view is added to the decor view before the global-layout
                                    // listener is registered. The branch-18 instance then sees the
                                    // view attached and can set its margins and start the open
                                    // animation.
                                    snackMessage.rootView.addView(snackMessage.snackMessageView)
                                    val rootView = snackMessage.rootView
                                    val afterMeasured = DispatchLambda(18, snackMessage, activity)
                                    rootView.viewTreeObserver.addOnGlobalLayoutListener(
                                        AfterMeasuredListener(rootView, afterMeasured),
                                    )
                                    // The launch event is logged only on this path, after the view
                                    // has been added. The ?. skips logging when no launch event is
                                    // set.
                                    snackMessage.launchEvent?.log()
                                    return Unit
                                }
                            }
                        }
                    }
                    // Reached only when one of the four required child views is missing.
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId),
                    )
                }
                (receiver as () -> Any?).invoke()
                return Unit
            }

            // Click handler that forwards the outline submenu's current inputItem to the receiver
            // callback and ignores the clicked view.
            22 -> {
                p1 as View
                val inputItem = (capture as EditorSubMenuOutlineView).inputItem
                (receiver as (Any?) -> Any?).invoke(inputItem)
                return Unit
            }

            // Same pattern for the shadow submenu: inputItem is read at click time and passed on.
            23 -> {
                p1 as View
                val inputItem = (capture as EditorSubMenuShadowView).inputItem
                (receiver as (Any?) -> Any?).invoke(inputItem)
                return Unit
            }

            // Same pattern for the transform submenu, which forwards its item field.
            24 -> {
                p1 as View
                val item = (capture as EditorSubMenuTransformView).item
                (receiver as (Any?) -> Any?).invoke(item)
                return Unit
            }

            // The argument is only type-checked. The captured transition's block is started
            // UNDISPATCHED in the receiver scope, so it runs in the current thread until its first
            // suspension.
            25 -> {
                p1 as androidx.compose.runtime.j0_2
                val transition = capture as x.v0_2
                (receiver as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = x.t0_2(transition, null) as suspend CoroutineScope.() -> Unit,
                )
                // The returned value is a fresh x.u0_2, built after the coroutine has been
                // started.
                return x.u0_2()
            }

            // DisposableEffect body. The child transition stays in the parent's _transitions while
            // the effect is active and is removed through removeTransition on dispose.
            26 -> {
                val scope = p1 as androidx.compose.runtime.DisposableEffectScope
                val parent = receiver as androidx.compose.animation.core.Transition<*>
                val child = capture as androidx.compose.animation.core.Transition<*>
                // Adding happens on each entry into composition, and each dispose removes it once.
                parent._transitions.add(child)
                return scope.onDispose { parent.removeTransition(child) }
            }

            // No work is done when the effect starts. Its only job is to remove the captured
            // animation from the transition when the effect is disposed.
            27 -> {
                val scope = p1 as androidx.compose.runtime.DisposableEffectScope
                @Suppress("UNCHECKED_CAST")
                val transition = receiver as androidx.compose.animation.core.Transition<Any?>
                val animation = capture as androidx.compose.animation.core.Transition<Any?>.TransitionAnimationState<*, *>
                return scope.onDispose { transition.removeAnimation(animation) }
            }

            // Completion handler. The cause is ignored, and the captured request is passed to the
            // receiver's b whatever the outcome.
            28 -> {
                p1 as Throwable?
                val request = capture as b0.h_2
                (receiver as b0.i_2).b(request)
                return Unit
            }

            else -> {
                // Fallback for every unlisted caseIndex. Error events open an error dialog,
                // string-resource events become a message on the screen, and a CloseEvent closes
                // the captured handler. Any other MessageEvent is ignored.
                val state = p1 as MessageEvent
                val isError = state is ErrorMessageEvent
                val view = receiver as BaseScreen
                if (isError) {
                    val error = state as ErrorMessageEvent
                    view.showErrorDialog(message = error.message)
                } else if (state is StringResMessageEvent) {
                    // The resource id is resolved against the screen and the event's option is
                    // passed along. capture is cast only in the CloseEvent branch, so other events
                    // work whatever capture holds.
                    val message = view.getString(state.messageRes)
                    view.showMessage(message, state.option)
                } else if (state is CloseEvent) {
                    (capture as CloseHandler).close()
                }
                return Unit
            }
        }
    }
}
