/*
 * Packs several unrelated two-argument operations into one callable type. The kind chosen at
 * construction picks the branch, and context holds the captured receiver, which each branch casts
 * to the type it needs. The arguments are cast the same way. If a caller passes a context or
 * argument of the wrong type for its kind, the call fails with a ClassCastException instead of
 * being handled. Any kind not listed falls through to the final branch.
 */
@file:Suppress("UNCHECKED_CAST")

package app.util.functional

import android.app.Application
import android.content.Context
import androidx.compose.runtime.Composer
import app.closures.ComposableContent
import app.entries.StoredValue
import app.index.IndexedStore
import app.pager.refresh.LoadType
import app.pager.refresh.PageEntry
import app.pager.refresh.PageReplacer
import app.pager.refresh.PagingHint
import com.airbnb.epoxy.paging3.PagedListEpoxyController
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import com.bumptech.glide.ComposedModifiers
import com.bytedance.sdk.openadsdk.core.common.text.SharedStrings
import com.facebook.internal.BackgroundTasks
import com.vungle.ads.IndexedTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlin.coroutines.CoroutineContext

// Several two-argument lambdas share this class; [kind] selects which body runs.
class ModuleLambda(
    private val context: Any?,
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val p1 = p1 as ItemFilter
            val p2 = p2 as ListItem
            // A DeferredModel is materialized first: its factory runs on EmptyFilter with the
            // captured Composer, and the result is expanded before it is chained onto the
            // accumulated filter.
            val filter = if (p2 is DeferredModel) {
                val factory = p2.factory as ItemFilter.(Composer, Int) -> ItemFilter
                val composer = context as Composer
                ComposedModifiers.materialize(composer, factory(EmptyFilter, composer, 0))
            } else p2
            p1.then(filter)
        }
        1 -> {
            val p1 = p1 as Composer
            val p2 = (p2 as Number).toInt()
            // The low bit of p2 and whether its two low bits differ from 0b10 decide whether the
            // content renders. For example, p2 = 2 passes 0 and false, and p2 = 3 passes 1 and
            // true; when the call returns false the group is skipped.
            if (p1.shouldExecute(p2 and 0b1, p2 and 0b11 != 0b10)) {
                (context as ComposableContent)
                    .render(0, p1)
            } else {
                p1.skipToGroupEnd()
            }
            Unit
        }
        // Returns the captured context as an Application, throwing if it is some other Context.
        2 -> {
            (context as Context) as Application
        }
        // Writes the stored value at index p1 in the captured store and returns Unit.
        3 -> {
            val p1 = (p1 as Number).toInt()
            val p2 = p2 as StoredValue
            (context as IndexedStore)
                .update(p1, p2)
            Unit
        }
        // Fold step that counts the elements of a coroutine context that agree with the
        // collector's own context. It returns Int.MIN_VALUE as soon as a non-Job element differs.
        4 -> {
            val accumulator = (p1 as Number).toInt()
            val kElement = p2 as CoroutineContext.Element
            val key = kElement.key
            val value = (context as SafeCollector<*>).collectContext[key]

            // For the Job element, the loop walks up through ScopeCoroutine parents until it
            // reaches the collector's Job or a Job that is not a scope coroutine.
            if (key == Job) {
                val expectedChild = value as Job?
                var actualParent = kElement as Job?
                while (true) {
                    if (actualParent == null) {
                        actualParent = null
                        break
                    }
                    if (actualParent === expectedChild || actualParent !is ScopeCoroutine<*>) break
                    actualParent = actualParent.parent
                }
                // If the walk ends anywhere other than the expected Job, emission happened from a
                // different coroutine, so this throws IllegalStateException.
                if (actualParent !== expectedChild) {
                    error(
                        SharedStrings.emissionMessagePrefix + actualParent +
                            ", expected child of " + expectedChild +
                            ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                // A missing Job on both sides still matches but adds nothing to the count.
                if (expectedChild != null) accumulator + 1 else accumulator
            } else if (kElement !== value) Int.MIN_VALUE else accumulator + 1
        }
        // Offers the captured entry to both hints, PREPEND first and then APPEND. A hint whose
        // replacement check passes stores the entry and forwards it to its receiver.
        5 -> {
            val pagingHint1 = p1 as PagingHint
            val pagingHint2 = p2 as PagingHint
            val entry = context as PageEntry

            if (PageReplacer.shouldReplace(
                    entry = entry,
                    hint = pagingHint1.hint,
                    type = LoadType.PREPEND,
                )
            ) {
                pagingHint1.hint = entry
                pagingHint1.receiver.accept(entry)
            }

            if (PageReplacer.shouldReplace(
                    entry = entry,
                    hint = pagingHint2.hint,
                    type = LoadType.APPEND,
                )
            ) {
                pagingHint2.hint = entry
                pagingHint2.receiver.accept(entry)
            }
            Unit
        }
        // Kinds 6 and 7 both build an Epoxy item model from position p1 and item p2 with the
        // matching controller type.
        6 -> {
            val p1 = (p1 as Number).toInt()
            (context as PagedListEpoxyController<Any>)
                .buildItemModel(p1, p2)
        }
        7 -> {
            val p1 = (p1 as Number).toInt()
            (context as PagingDataEpoxyController<Any>)
                .buildItemModel(p1, p2)
        }
        else -> {
            // Schedules an IndexedTask that carries p2 and the captured list on BackgroundTasks,
            // then returns Unit.
            val p2 = p2 as Int?
            BackgroundTasks.execute(IndexedTask(18, p2, context as List<*>))
            Unit
        }
    }
}
