/*
 * Deferred action on a Coordinator: kind 0 draws the owner's pending canvas into its pending
 * parent layer, and any other kind invalidates the wrapping layer.
 */
package app.dispatch

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ShowHideLambda(val owner: Coordinator, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> { val target = owner.pendingCanvas!!; owner.drawContents(target, owner.pendingParentLayer); Unit }
        else -> { owner.wrappedBy?.invalidateLayer(); Unit }
    }
}
