/*
 * ActionInvoker is a two-argument function object whose fixed kind picks one of eleven numbered
 * branches or a fallback for any other value, and each branch casts target, p1 and p2 to the types
 * it needs. The branches feed Compose runtime callbacks (remember-event release, recomposer and
 * snapshot-flow apply observers, pending-change merging for a state observer), alignment calls,
 * and app screens (template selection, premium plan display, background-removal history,
 * insert-layer tabs). Passing arguments that don't match the kind fails with a ClassCastException.
 * Kinds 2 and 3 use forEachStoredElement to read a wrapped ScatterSet's slots directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.codec

import androidx.compose.ui.Alignment
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager2.widget.ViewPager2
import app.model.BillingPlan as PlanOption
import androidx.collection.ScatterSet as ScatterHashSet
import com.bytedance.sdk.component.e.a.a.b.xxDy.PoAhZ
import com.mbridge.msdk.video.dynview.a.eHck.ysHtmcPaoNBC
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import androidx.compose.runtime.internal.RememberEventDispatcher as RememberEventQueue
import app.tracking.PeriodFormatter as PeriodText
import java.util.ArrayList
import java.util.Locale
import java.util.Stack
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import app.insertlayer.InsertLayerBottomSheetFragment as InsertLayerFragment
import loaders.TemplateLoader
import androidx.compose.runtime.saveable.SaverScope as SaverContext
import ixvelio.app.valvotec.R
import ixvelio.app.valvotec.data.template.Template
import ixvelio.app.valvotec.screen.editor.main.menu.sub.insertlayer.view.InsertLayerTab
import ixvelio.app.valvotec.screen.home.category.TemplateCategoryFragment
import ixvelio.app.valvotec.screen.premium.PremiumPlanActivity
import ixvelio.app.valvotec.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import androidx.compose.runtime.collection.MutableVector as ItemVector
import androidx.compose.runtime.collection.ScatterSetWrapper as SetWrapper
import androidx.compose.runtime.snapshots.ReaderKind
import androidx.compose.runtime.snapshots.SnapshotStateObserver as StateObserver
import androidx.compose.runtime.snapshots.StateObjectImpl as TrackedState
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection as Direction

/**
 * Because kind is fixed when the object is built, every call on one instance takes the same
 * branch, so target must already be the type that branch casts to.
 */
class ActionInvoker(val target: Any, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            // Starts the scroll in the owner's scope and returns true at once, without waiting for
            // performScroll to finish.
            0 -> {
                val req = p1 as Float
                val prog = p2 as Float
                val owner = target as ScopeOwner
                owner.scope().launch { performScroll(owner, req, prog) }
                true
            }
            // A lifecycle-callback token is recorded both in the releasing set, which is created
            // only when the first token arrives, and in the leaving vector.
            1 -> {
                val token = p2 as? androidx.compose.runtime.ComposeNodeLifecycleCallback
                with(target as RememberEventQueue) {
                    if (token != null) {
                        val set = releasing ?: androidx.collection.MutableScatterSet<androidx.compose.runtime.ComposeNodeLifecycleCallback>().also { releasing = it }
                        set.add(token)
                        (leaving as ItemVector<Any>).add(token)
                    }
                    // These two checks don't depend on the token test, so p2 is also forgotten or
                    // released when it is one of these types.
                    if (p2 is androidx.compose.runtime.RememberObserverHolder) forgetting(p2)
                    if (p2 is androidx.compose.runtime.RecomposeScopeImpl) p2.release()
                    Unit
                }
            }
            // Apply observer for the recomposer: if the state orders below Idle, nothing is
            // recorded and no continuation is resumed.
            2 -> with(target as androidx.compose.runtime.Recomposer) {
                val set = p1 as Set<*>
                var future: CancellableContinuation<Unit>? = null
                synchronized(stateLock) {
                    if ((_state.value as androidx.compose.runtime.Recomposer.State) < androidx.compose.runtime.Recomposer.State.Idle) return@synchronized
                    val invalidations = snapshotInvalidations
                    // Both paths apply the same filter: an element is kept unless it is tracked
                    // state that was not read during composition.
                    if (set is SetWrapper) {
                        forEachStoredElement(set.set) { element ->
                            if (element !is TrackedState || element.isReadIn(ReaderKind.Composition)) {
                                invalidations.add(element as Any)
                            }
                        }
                    } else {
                        for (element in set) {
                            if (element is TrackedState && !element.isReadIn(ReaderKind.Composition)) continue
                            invalidations.add(element as Any)
                        }
                    }
                    // The continuation to wake is taken while the lock is held and resumed only
                    // after the lock is released.
                    future = deriveStateLocked()
                }
                // Resumed after leaving the lock, so the woken code doesn't run while stateLock is held.
                future?.resume(Unit)
                Unit
            }
            // The whole set is sent at most once: the wrapped path stops with return@with at the
            // first matching element, and any() stops at the first match.
            3 -> with(target as Channel<Any?>) {
                val set = p1 as Set<*>
                if (set is SetWrapper) {
                    forEachStoredElement(set.set) { element ->
                        if (element !is TrackedState || element.isReadIn(ReaderKind.SnapshotFlow)) {
                            trySend(set)
                            return@with
                        }
                    }
                } else {
                    if (set.any { it !is TrackedState || it.isReadIn(ReaderKind.SnapshotFlow) }) {
                        trySend(set)
                    }
                }
                Unit
            }
            // Aligns a zero-width item inside the width p1 for layout direction p2.
            4 -> (target as Alignment.Horizontal).align(0, p1 as Int, p2 as Direction)
            // Aligns a zero-size item inside the size p1.
            5 -> (target as Alignment).align(IntSize.Zero, p1 as IntSize, p2 as Direction)
            // The template is loaded by its id before the fragment is told it was selected.
            6 -> {
                val template = p1 as Template
                (target as TemplateCategoryFragment).let {
                    val id = template.id
                    TemplateLoader.load(it.templateStore, id).execute()
                    it.onTemplateSelected(template)
                }
                Unit
            }
            // p2 set to true logs a product-selection event with the product id, and the plan's
            // texts are then updated either way.
            7 -> {
                val item = p1 as PlanOption
                val isProductSelection = p2 as Boolean

                if (isProductSelection) {
                    val bundle = Bundle()
                    bundle.putAll(androidx.core.os.bundleOf(PoAhZ.EykeSMNFyD to item.productId()))
                    Firebase.analytics.logEvent("PREMIUM_PLAN_SELECT_PRODUCT", bundle)
                }

                (target as PremiumPlanActivity).let {
                    it.binding.apply {
                        (trialBadge as TextView).visibility = if (item.hasFreeTrial()) View.VISIBLE else View.GONE
                        (renewalNote as TextView).visibility = if (!item.isLifetime()) View.VISIBLE else View.GONE

                        // Example: if periodName() is "Month", the trial text is the formatted
                        // price, then the separator, then "month", because only the first
                        // character is lowercased.
                        if (item.hasFreeTrial()) {
                            val priceText = PeriodText.format(it.resources, item.trialPeriod())
                            val trialText = item.formattedPrice() +
                                ysHtmcPaoNBC.ZICo +
                                item.periodName().replaceFirstChar { char ->
                                    char.lowercase(Locale.getDefault())
                                }
                            (promptText as TextView).text = it.getString(R.string.premium_plan_prompt_free_trial, priceText, trialText)
                            (actionButton as AppCompatButton).text = it.getString(R.string.premium_plan_subscribe_button_with_trial)
                        } else {
                            (actionButton as AppCompatButton).setText(if (item.isLifetime()) R.string.premium_plan_purchase_button else R.string.premium_plan_subscribe_button)
                            (promptText as TextView).text = if (item.hasOffer() && !item.isLifetime()) {
                                // The prompt shows the formatted price joined by "/" to the text
                                // for the base pricing phase's billing period.
                                val billingPeriod = item.formattedPrice()
                                val monthlyPrice = PeriodText.format(it.resources, item.basePricingPhase()?.billingPeriod.orEmpty())
                                // Example: with a billing cycle count of 3, formatCount receives
                                // the period and 3; with a count of 1, only the period is
                                // formatted.
                                val initialPrice = if (item.billingCycleCount() > 1) {
                                    PeriodText.formatCount(it.resources, item.billingPeriod(), item.billingCycleCount())
                                } else {
                                    PeriodText.format(it.resources, item.billingPeriod())
                                }
                                // Multi-cycle offers use the pay-as-you-go prompt, which takes the
                                // period text as a fourth argument; single-cycle offers use the
                                // pay-upfront prompt.
                                if (item.billingCycleCount() > 1) {
                                    it.getString(
                                        R.string.premium_plan_prompt_pay_as_you_go,
                                        item.price(),
                                        initialPrice,
                                        billingPeriod + "/" + monthlyPrice,
                                        PeriodText.format(it.resources, item.billingPeriod()),
                                    )
                                } else {
                                    it.getString(
                                        R.string.premium_plan_prompt_pay_upfront,
                                        item.price(),
                                        initialPrice,
                                        billingPeriod + "/" + monthlyPrice,
                                    )
                                }
                            } else {
                                // With no trial and no offer, lifetime plans show their price and
                                // all other plans show the cancel-anytime prompt.
                                if (item.isLifetime()) it.getString(R.string.premium_plan_prompt_lifetime, item.price()) else it.getString(R.string.premium_plan_prompt_cancel_anytime)
                            }
                        }
                    }
                }
                Unit
            }
            // refreshHistory runs before the new undo and redo stacks are assigned to the history
            // state.
            8 -> {
                val undoStack = p1 as Stack<List<*>>
                val redoStack = p2 as Stack<List<*>>
                (target as RemoveBackgroundMainEditorFragment).let {
                    it.refreshHistory()
                    it.historyState().undoStack = undoStack
                    it.historyState().redoStack = redoStack
                }
            }
            // p1 is not read; position must be a valid index into tabs, because the tab lookup
            // throws otherwise.
            9 -> {
                val position = p2 as Int
                (target as InsertLayerFragment).let {
                    (it.binding.viewpager as ViewPager2).setCurrentItem(position, true)
                    androidx.core.os.bundleOf(
                        "tab" to it.getString((it.tabs[position] as InsertLayerTab).titleRes),
                    )
                }
                Unit
            }
            // target is the inner save function, and its result has to be a list.
            10 -> {
                val value = p1 as SaverContext
                @Suppress("UNCHECKED_CAST")
                val result = (target as (Any?, Any?) -> Any?)(value, p2) as List<Any?>
                // Any non-null item the saver context can't save stops the call with an
                // IllegalArgumentException that names its index.
                result.forEachIndexed { id, item ->
                    require(item == null || value.canBeSaved(item)) {
                        "item at index $id can't be saved: $item"
                    }
                }
                // An empty result gives null; otherwise the items are copied into a new ArrayList.
                if (result.isNotEmpty()) ArrayList(result) else null
            }
            else -> {
                // Merges change sets into pendingChanges without locking, and the compare-and-set
                // loop retries when another thread changed the value in between.
                val value = p1 as Set<*>
                val observer = target as StateObserver
                while (true) {
                    val current: Any? = observer.pendingChanges.get()
                    // Example: with nothing pending, set A is stored as is; then B gives [A, B];
                    // then C gives [A, B, C].
                    val updated: Any? = when (current) {
                        null -> value
                        is Set<*> -> listOf(current, value)
                        is List<*> -> current + listOf(value)
                        else -> androidx.compose.runtime.composeRuntimeError("Unexpected notification")
                    }
                    if (observer.pendingChanges.compareAndSet(current, updated)) {
                        // Notifications are sent on the executor only when drainChanges returns
                        // true after a successful swap.
                        if (observer.drainChanges()) {
                            observer.onChangedExecutor.invoke { observer.sendNotifications() }
                        }
                        break
                    }
                }
                Unit
            }
        }
}

// Walks the open-addressing table behind [set] and hands every occupied slot's element to [action].
private inline fun forEachStoredElement(set: ScatterHashSet<*>, action: (Any?) -> Unit) {
    val elements = set.elements
    val metadata = set.metadata
    // Walking stops at index metadata.size - 2, and a metadata array with fewer than two words is
    // treated as empty.
    val lastIndex = metadata.size - 2
    if (lastIndex >= 0) {
        var i = 0
        while (true) {
            var slot = metadata[i]
            // Groups in which every slot is empty or deleted are skipped.
            if ((((slot.inv() shl 7) and slot) and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // (i - lastIndex).inv() ushr 31 is 1 only when i equals lastIndex, so every group
                // has 8 slots except the last, which has 7; e.g. with lastIndex 3, groups 0 to 2
                // give 8 and group 3 gives 7.
                val count = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until count) {
                    // A low byte below 0x80 marks a full slot, whose element sits at index group *
                    // 8 + j.
                    if ((slot and 0xFFL) < 0x80L) {
                        action(elements[(i shl 3) + j])
                    }
                    slot = slot shr 8
                }
                // Only the last group has fewer than 8 slots, so the walk ends after it.
                if (count != 8) return
            }
            if (i == lastIndex) return
            i++
        }
    }
}
