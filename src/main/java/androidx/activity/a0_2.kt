/*
 * Acts as a bound function reference whose invoke picks one of several actions by the integer a
 * and applies it to the bound receiver. Cases 0 and 1 recompute an OnBackPressedDispatcher's
 * enabled state. Case 2 returns a content capture session wrapper for a View, or null. Case 3
 * flushes a FocusInvalidator's pending targets and event nodes. Cases 4 to 6 set a
 * RefreshController's state, and any other value makes a request on an OverscrollNode's owner. The
 * receiver's runtime type must match the case, or the cast throws.
 */
package androidx.activity

import android.os.Build
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import app.pager.refresh.RefreshController
import contentcapture.ContentCaptureApi29
import contentcapture.ContentCaptureApi30
import contentcapture.ContentCaptureSessionWrapper
import diagnostics.Preconditions
import focus.FocusInvalidator
import focus.FocusState
import focus.FocusTarget
import modifier.ModifierNode
import node.FocusEventNode
import node.LayoutNode
import node.NodeChain
import node.NodeUtils
import node.TailNode
import overscroll.OverscrollNode

/**
 * The super call receives the constructor arguments in a different order (flags before owner); a
 * is not passed up and only selects the action in invoke.
 */
class a0_2(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val a: Int
) : kotlin.jvm.internal.j(arity, flags, owner, boundReceiver, name, signature), () -> Any? {

    override fun invoke(): Any? {
        return when (a) {
            // Cases 0 and 1 do the same work; OnBackPressedDispatcher stores case 0 from a and
            // case 1 from addCancellableCallback.
            0 -> {
                (receiver as OnBackPressedDispatcher).updateEnabledCallbacks()
                Unit
            }
            1 -> {
                (receiver as OnBackPressedDispatcher).updateEnabledCallbacks()
                Unit
            }
            2 -> {
                val view = receiver as View
                val sdk = Build.VERSION.SDK_INT
                // prepare needs API 30, but the session lookup needs only API 29, so on API 29 a
                // wrapper can be built without the prepare step.
                if (sdk >= 30) {
                    ContentCaptureApi30.prepare(view)
                }
                var wrapper: ContentCaptureSessionWrapper? = null
                if (sdk >= 29) {
                    val session: ContentCaptureSession? = ContentCaptureApi29.getSession(view)
                    if (session != null) {
                        wrapper = ContentCaptureSessionWrapper(session, view)
                    }
                }
                // Null below API 29, or when the view has no session.
                wrapper
            }
            // When focusRoot.h holds no FocusTarget, every pending event node is notified.
            // Otherwise the pending target is handled, then its ancestors are walked, and any
            // remaining event nodes are notified after that.
            3 -> {
                val invalidator = receiver as FocusInvalidator
                val focusRoot = invalidator.focusRoot
                val target = focusRoot.h as FocusTarget?
                val targets = invalidator.targets
                val eventNodes = invalidator.eventNodes
                if (target == null) {
                    // visit every occupied slot of the packed set
                    val elements = eventNodes.elements
                    val metadata = eventNodes.metadata
                    // metadata packs eight one-byte slot markers per Long, and elements is indexed
                    // by word times eight plus byte position.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            // The word is skipped only when every byte has its high bit set and
                            // its lowest bit clear, so no slot in it can be occupied.
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // Gives 8 for every word before lastIndex and 7 at lastIndex. For
                                // example, with lastIndex 2, words 0 and 1 read eight slots and
                                // word 2 reads seven.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    // A byte below 128 has its high bit clear and marks an
                                    // occupied slot.
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as FocusEventNode).onFocusEvent()
                                    }
                                    // Moves the next slot's byte into the low eight bits.
                                    slot = slot shr 8
                                }
                                // Fewer than eight slots happens only on the last word, so the
                                // scan ends there.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                } else if (target.attached) {
                    // A pending target is removed from targets and invalidated first; focusState
                    // is then read whether or not it was pending.
                    if (targets.remove(target)) {
                        target.invalidateFocus()
                    }
                    target.focusState()
                    if (!target.node.attached) {
                        // An unattached node is reported, but the walk still runs.
                        Preconditions.reportError("visitAncestors called on an unattached node")
                    }
                    var node: ModifierNode? = target.node
                    var layoutNode: LayoutNode? = NodeUtils.requireLayoutNode(target)
                    var count = 0
                    while (layoutNode != null) {
                        // Only layout nodes whose aggregate kind set shares a bit with 0x1400 are
                        // scanned node by node; other layout nodes are skipped whole.
                        if (((layoutNode.nodes.head as ModifierNode).aggregateKindSet and 0x1400) != 0) {
                            while (node != null) {
                                val kinds = node.kindSet
                                if ((kinds and 0x1400) != 0) {
                                    if ((kinds and 0x400) != 0) {
                                        count++
                                    }
                                    // Removing the node from eventNodes before notifying it keeps
                                    // the sweep below from notifying it a second time.
                                    if (node is FocusEventNode && eventNodes.remove(node)) {
                                        if (count <= 1) {
                                            node.onFocusEvent()
                                        } else {
                                            node.onFocusEvent()
                                        }
                                    }
                                }
                                node = node.parent
                            }
                        }
                        // Continues from the tail of the parent layout node's chain, because
                        // node.parent walks toward the head within a chain.
                        layoutNode = layoutNode.parentLayoutNode()
                        val chain: NodeChain? = layoutNode?.nodes
                        node = if (chain != null) chain.tail as TailNode else null
                    }
                    // visit every occupied slot of the packed set
                    val elements = eventNodes.elements
                    val metadata = eventNodes.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until slotCount) {
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as FocusEventNode).onFocusEvent()
                                    }
                                    slot = slot shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                }
                // focusRoot.c() runs when h holds no FocusTarget, or when the target in c reports
                // Inactive.
                if ((focusRoot.h as FocusTarget?) == null || (focusRoot.c as FocusTarget).focusState() == FocusState.Inactive) {
                    focusRoot.c()
                }
                // Both pending sets are emptied and scheduled is reset only after every
                // notification has run.
                targets.clear()
                eventNodes.clear()
                invalidator.scheduled = false
                Unit
            }
            // Case 4 sets the state to true; cases 5 and 6 both set it to false.
            4 -> {
                (receiver as RefreshController).state.setValue(true)
                Unit
            }
            5 -> {
                (receiver as RefreshController).state.setValue(false)
                Unit
            }
            6 -> {
                (receiver as RefreshController).state.setValue(false)
                Unit
            }
            else -> (receiver as OverscrollNode).owner.request(7)
        }
    }
}
