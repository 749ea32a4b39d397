/*
 * Publishes semantics for a scrollable lazy layout. F marks the node hidden and sets the scroll
 * axis range for orientation q. It also adds an optional scroll-to-index action, a scroll-by
 * action and collection info sized from the total item count. q0 rebuilds the range and the
 * optional action from r and s. init calls q0, so the lateinit range is set before F reads it.
 * After r or s change, q0 must run again before F reflects them.
 */
package androidx.compose.foundation.lazy.layout

import gestures.Orientation
import itemprovider.LazyItemProvider
import layoutnode.ActionAdapter
import layoutnode.SemanticsModifierNode
import lazystate.LazyState
import modifier.BaseNode
import semantics.AccessibilityAction
import semantics.CollectionInfo
import semantics.ScrollAxisRange
import semantics.SemanticsActions
import semantics.SemanticsProperties
import semantics.SemanticsPropertyReceiver

/**
 * Semantics node of a lazy layout: scroll axis range, scroll actions and collection info.
 */
class s0_2(
    var o: LazyItemProvider,
    var p: LazyState,
    var q: Orientation,
    var r: Boolean,
    var s: Boolean
) : BaseNode(), SemanticsModifierNode {

    lateinit var scrollAxisRange: ScrollAxisRange
    var v: p0_2? = null
    /**
     * u is built once and is always set as ActionWrapper, while v is rebuilt on every q0 call.
     */
    val u: p0_2 = p0_2(this, 0)

    init {
        q0()
    }

    override fun F(receiver: SemanticsPropertyReceiver) {
        SemanticsProperties.Hidden.setValue(receiver, true)
        receiver.set(SemanticsProperties.ActionWrapper, u)
        if (q == Orientation.Vertical) {
            SemanticsProperties.VerticalScrollAxisRange.setValue(receiver, scrollAxisRange)
        } else {
            SemanticsProperties.HorizontalScrollAxisRange.setValue(receiver, scrollAxisRange)
        }
        val scrollAction = v
        // ScrollToIndex is exposed only if r was true when q0 last ran.
        if (scrollAction != null) {
            receiver.set(SemanticsActions.ScrollToIndex, AccessibilityAction(null, scrollAction))
        }
        receiver.set(SemanticsActions.ScrollBy, AccessibilityAction(null, ActionAdapter(q0_2(this, 2), 24)))
        val isVertical = p.isVertical
        val state = p.state
        // Vertical lists report all items as rows in one column, horizontal ones as one row: 50
        // items in a vertical list give CollectionInfo(50, 1).
        val info = if (isVertical) {
            CollectionInfo(state.layoutInfo().totalItemsCount, 1)
        } else {
            CollectionInfo(1, state.layoutInfo().totalItemsCount)
        }
        SemanticsProperties.CollectionInfo.setValue(receiver, info)
    }

    override fun f0(): Boolean = false

    fun q0() {
        scrollAxisRange = ScrollAxisRange(q0_2(this, 0), q0_2(this, 1), s)
        v = if (r) p0_2(this, 1) else null
    }
}
