/*
 * Defers a hit test: when invoked, it asks EditorState for the next node of the provider's node
 * type in constraints, then passes that node and every stored argument to owner.hitNear.
 */
package app.dispatch

import chain.ChainNode
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LayoutUpdateLambda(
    val owner: Coordinator,
    val constraints: ChainNode,
    val provider: ConstraintLayoutParams,
    val offset: Long,
    val state: HitCollector,
    val mode: Int,
    val enabled: Boolean,
    val scale: Float,
    val visible: Boolean,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        val nodeType = provider.nodeType()
        val transform = EditorState.nextNode(constraints, nodeType)
        owner.hitNear(transform, provider, offset, state, mode, enabled, scale, visible)
        return Unit
    }
}
