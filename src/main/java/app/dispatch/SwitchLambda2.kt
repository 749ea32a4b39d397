/*
 * Packs twenty-nine unrelated one-argument callbacks into one class. The constructor stores a
 * value to close over and a kind number. invoke casts both the argument and that captured value to
 * the types the chosen branch expects, then runs that branch. A wrong pairing of kind, captured
 * value and argument type fails with a ClassCastException at the first cast. Most branches return
 * Unit, but some return a Boolean, a String, a traversal action or whatever the forwarded call
 * gives back. Kind 17 builds a new instance of this class with the same kind to visit parent nodes
 * recursively.
 */
package app.dispatch

import app.dispatch.b_2
import app.dispatch.g2_2
import app.dispatch.g_2
import app.dispatch.m0_2
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.CancellationSignal
import android.view.View
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.core.view.ViewCompat
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

/**
 * Single-argument lambda whose body is chosen by [kind]; [captured] is the value the body closes over.
 */
class SwitchLambda2(@JvmField val captured: Any?, @JvmField val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Any kind outside 0 to 28, including negative numbers, falls into the last branch.
     */
    override fun invoke(p1: Any?): Any? {
        val arg = p1
        return when (kind) {
            0 -> {
                val owner = arg as b_2

                // Nothing happens unless owner.u() is true. When owner.a().b is also set,
                // owner.s() runs before any entries are recorded.
                if (owner.u()) {
                    if (owner.a().b) {
                        owner.s()
                    }

                    val lines = captured as m0_2
                    // The owner's own entries are recorded first, each against owner.w() with its
                    // value converted to an Int.
                    for (entry in owner.a().i.entries) {
                        m0_2.a(lines, entry.key as y1.a_2, (entry.value as Number).toInt(), owner.w())
                    }

                    // Walk up from the owner's node to the root node of the tracked lines.
                    var node = owner.w().q!!
                    // The loop stops on the node equal to lines.a's w(), so that node's entries
                    // are never copied. q!! throws if the chain reaches a null parent before that
                    // node.
                    while (node != (lines.a as b_2).w()) {
                        // For each key the node holds, lines.c(node, key) supplies the value,
                        // which is then recorded again against that same node.
                        for (key in lines.b(node).keys) {
                            m0_2.a(lines, key, lines.c(node, key), node)
                        }

                        node = node.q!!
                    }
                }
                Unit
            }
            1 -> {
                val it = arg as b1.m_2
                (captured as r0.e_2).b(it)
                // Always answers true after forwarding the argument.
                true
            }
            2 -> {
                // The result is true only when the entry's value is a View whose transition name
                // is in the captured collection. The entry key is ignored.
                val entry = arg as Map.Entry<*, *>
                (captured as Iterable<Any?>).contains(ViewCompat.getTransitionName(entry.value as View))
            }
            3 -> {
                val exception = arg as Throwable?
                val future = captured as androidx.work.m_2
                // A null error means normal completion, which require accepts only when future.a
                // is already done. Otherwise it throws IllegalArgumentException.
                if (exception == null) {
                    require(future.a.isDone())
                } else if (exception is CancellationException) {
                    // Cancellation of the source is passed on as cancel(true).
                    future.a.cancel(true)
                } else {
                    // Other errors are unwrapped one level. An error with a cause passes that
                    // cause to future.a.j, and an error without one passes itself.
                    future.a.j(exception.cause ?: exception)
                }
                Unit
            }
            // Only the g field of the argument is handed on, and the result of a is returned as
            // is.
            4 -> (captured as u.y_2).a((arg as h2.n_2).g)
            5 -> {
                val arg1 = arg as h2.n_2
                b2.l0_2.d(arg1, captured as Resources)
            }
            6 -> {
                // A fresh Configuration copy is stored, so later changes to the incoming object do
                // not reach the captured a1_2.
                val configuration = arg as Configuration
                (captured as androidx.compose.runtime.a1_2).setValue(Configuration(configuration))
                Unit
            }
            7 -> {
                // The argument is only type-checked. The result is a new s_2 built from the
                // captured b2.q1_2 and the constant 3.
                arg as androidx.compose.runtime.j0_2
                androidx.compose.foundation.lazy.layout.s_2(captured as b2.q1_2, 3)
            }
            // Only the first call sends the event.
            8 -> {
                // The flag b2.w1_2.b is static, so across every instance and kind-8 call only the
                // first successful compareAndSet calls h. Every call still returns Unit.
                val arg0 = Unit
                (b2.w1_2.b.compareAndSet(false, true)).let { if (it) (captured as jn.e_2).h(arg0) }
                arg0
            }
            9 -> {
                val drawScope = arg as k1.d_2
                // The captured b2.x1_2's optional d callback runs with the draw scope's canvas and
                // its c. When d is null, nothing is drawn.
                val canvas = drawScope.T().t()
                (captured as b2.x1_2).d?.invoke(canvas, drawScope.T().c as l1.b_2)
                Unit
            }
            10 -> {
                // The exception itself is not kept. Only the captured bo.g_2's j flag is set to
                // true.
                arg as IOException
                val arg2 = ao.b_2.a
                (captured as bo.g_2).j = true
                Unit
            }
            // An element that is the captured collection itself prints as a placeholder, so its
            // own toString is not entered again.
            11 -> if (arg === captured as ck.a_2) "(this Collection)" else arg.toString()
            // Key and value are each checked by identity against the captured map. For example, an
            // entry keyed by the map with value 1 prints as "(this Map)=1".
            12 -> {
                val e = arg as Map.Entry<*, *>
                val m = captured as ck.f_2
                "${if (e.key === m) "(this Map)" else e.key.toString()}=" +
                    (if (e.value === m) "(this Map)" else e.value.toString())
            }
            // Registers a definition for Application and binds it to Context and Application as well.
            13 -> {
                val module = arg as mp.a_2
                val instanceContext = b1.j(captured as Context, 2)
                val definition = ip.b_2(pp.a_2.c, Application::class, instanceContext, 1)
                val beanDef: kp.b_2 = kp.c_2(definition)
                // The definition is added to the module through a, and it is also added to
                // module.c only when the module's a flag is set.
                module.a(beanDef)
                if (module.a) module.c.add(beanDef)
                val boundTypes = arrayOf(Context::class, Application::class)
                val secondaryTypes = definition.e as Collection<KClass<*>>
                val types = ArrayList<KClass<*>>(secondaryTypes.size + 2)
                // Existing secondary types are kept first and the two bound classes are appended
                // after them. A definition that already listed one type therefore ends with three.
                types.addAll(secondaryTypes)
                types.addAll(boundTypes)
                definition.e = types
                // Each bound class gets its own key in module.d, built from the class, null and
                // beanDef.a.a, and both keys point at the same beanDef. An existing entry with an
                // equal key is overwritten.
                for (index in 0 until 2) {
                    module.d[android.support.v4.media.session.b_2.n(boundTypes[index], null, beanDef.a.a)] = beanDef
                }
                Unit
            }
            14 -> {
                val exception = arg as Throwable?
                if (exception != null) {
                    val state = (captured as d4.j0_2).g
                    state.k(null, d4.k(exception))
                }
                val store = captured as d4.j0_2
                // Whether or not there was an error, the store's absolute path is removed from the
                // static map d4.j0_2.j. The removal happens while holding d4.j0_2.k, so it cannot
                // interleave with other code that locks the same object.
                synchronized(d4.j0_2.k) {
                    d4.j0_2.j.remove(store.c().absolutePath)
                }
                Unit
            }
            15 -> {
                val info = arg as el.c_2
                var result = false
                // Only an info whose getKind() is 1 can match. The result is true when the key
                // that fm.d_2.g derives from its descriptor is present in dl.d_2.j.
                if (info.getKind() == 1) {
                    val descriptor = info.e_3() as el.e_2
                    dl.d_2.a
                    if (dl.d_2.j.containsKey(fm.d_2.g(descriptor))) {
                        result = true
                    }
                }
                result
            }
            // The argument is ignored, and the captured function's result is returned.
            16 -> (captured as Function0<*>).invoke()
            17 -> {
                val node = arg as e1.f_2
                // A node whose a_5.n is false stops the walk below it and keeps its q and p links.
                if (!node.a_5.n) {
                    g2_2.SkipSubtreeAndContinueTraversal
                } else {
                    val parent = node.q
                    val action = g2_2.ContinueTraversal
                    // The parent is visited first with a new visitor of the same kind. Only when
                    // that visit yields ContinueTraversal does g_2.y walk the parent with the same
                    // visitor. The node's links are then cleared, and this branch always answers
                    // ContinueTraversal.
                    if (parent != null) {
                        val visitor = SwitchLambda2(captured as o6.q_2, 17)
                        if (visitor.invoke(parent) == action) {
                            g_2.y(parent, visitor)
                        }
                    }
                    node.q = null
                    node.p = null
                    action
                }
            }
            18 -> {
                // This follows the same pattern as kind 10 but sets k_3 on the captured e7.f_2.
                arg as IOException
                (captured as e7.f_2).k_3 = true
                Unit
            }
            19 -> {
                val layer = arg as i1.d0_2
                val evt = captured as ShadowGraphicsLayerElement
                // Only the first setter scales: the layer's current D() is multiplied by evt.a.
                // For example, a D() of 4 and an a of 0.5 pass 2 to m, while b to e overwrite
                // their targets directly.
                layer.m(layer.D() * evt.a)
                layer.o(evt.b)
                layer.c(evt.c)
                layer.b(evt.d)
                layer.q(evt.e)
                Unit
            }
            20 -> {
                val arg1 = arg as el.x_2
                arg1.d().h((captured as bl.i_2).u())
            }
            21 -> {
                (captured as cn.j).add(arg)
                Unit
            }
            22 -> {
                // Only a non-null error cancels the captured CancellationSignal. A normal
                // completion leaves it untouched.
                val throwable = arg as Throwable?
                if (throwable != null) {
                    (captured as CancellationSignal).cancel()
                }
                Unit
            }
            23 -> {
                val result = arg as h2.k
                h2.u_2.b(result, (captured as h2.h_2).a)
                Unit
            }
            24 -> {
                val it = arg as MutableList<Any?>
                // The captured function's current value must be a Float, or the cast throws before
                // anything is added.
                it.add((captured as androidx.compose.foundation.lazy.layout.q0_2).invoke() as Float)
                true
            }
            25 -> {
                val fqName = arg as cm.c_2
                val module = captured as hl.b0_2
                // This cast throws before anything is built if module.g is not an hl.f0_2.
                module.g as hl.f0_2
                val storageManager = module.d
                hl.y_2(module, fqName, storageManager)
            }
            26 -> {
                val arg1 = arg as el.x_2
                arg1.d().q(captured as bl.k)
            }
            27 -> {
                arg as el.x_2
                captured as tm.w_2
            }
            // Copies the scope's values into the layer, setting a change bit for each field that differs.
            28 -> {
                val graphicsLayer = arg as i1.d0_2
                val mutation = captured as i1.g0_2
                // The values set through methods are left to those setters. The fields compared
                // inline set a bit in graphicsLayer.a only when their value actually changes.
                graphicsLayer.d(mutation.o)
                graphicsLayer.e(mutation.p)
                graphicsLayer.a(mutation.q)
                val arg0 = mutation.r
                // For example, if e holds 1 and r is 2, a gains bit 8 and e becomes 2. Equal
                // values leave a untouched, so a records only the fields that moved.
                if (graphicsLayer.e != arg0) {
                    graphicsLayer.a = graphicsLayer.a or 8
                    graphicsLayer.e = arg0
                }
                val arg1 = mutation.s
                if (graphicsLayer.f != arg1) {
                    graphicsLayer.a = graphicsLayer.a or 0x10
                    graphicsLayer.f = arg1
                }
                graphicsLayer.m(mutation.t)
                val arg2 = mutation.u
                if (graphicsLayer.j != arg2) {
                    graphicsLayer.a = graphicsLayer.a or 0x100
                    graphicsLayer.j = arg2
                }
                val arg3 = mutation.v
                if (graphicsLayer.k != arg3) {
                    graphicsLayer.a = graphicsLayer.a or 0x200
                    graphicsLayer.k = arg3
                }
                val arg4 = mutation.w
                if (graphicsLayer.l != arg4) {
                    graphicsLayer.a = graphicsLayer.a or 0x400
                    graphicsLayer.l = arg4
                }
                val arg5 = mutation.x
                if (graphicsLayer.m != arg5) {
                    graphicsLayer.a = graphicsLayer.a or 0x800
                    graphicsLayer.m = arg5
                }
                graphicsLayer.r(mutation.y)
                graphicsLayer.o(mutation.z)
                graphicsLayer.c(mutation.A)
                if (null != null) {
                    graphicsLayer.a = graphicsLayer.a or 0x20000
                }
                graphicsLayer.b(mutation.B)
                graphicsLayer.q(mutation.C)
                val shape = mutation.D
                // Shape and render effect are compared through i1.c0_2.l and i1.c0_2.k rather than
                // with !=, and they set 0x8000 and 0x80000 when those calls report a difference.
                if (!i1.c0_2.l(graphicsLayer.q, shape)) {
                    graphicsLayer.a = graphicsLayer.a or 0x8000
                    graphicsLayer.q = shape
                }
                val renderEffect = mutation.E
                if (!i1.c0_2.k(graphicsLayer.v, renderEffect)) {
                    graphicsLayer.a = graphicsLayer.a or 0x80000
                    graphicsLayer.v = renderEffect
                }
                val arg8 = mutation.F
                if (graphicsLayer.u != arg8) {
                    graphicsLayer.a = graphicsLayer.a or 0x40000
                    graphicsLayer.u = arg8
                }
                Unit
            }
            else -> {
                // Whatever the argument, this branch calls resumeWith with a successful Unit
                // result on the captured hn.k.
                arg as Throwable?
                (captured as hn.k).resumeWith(Result.success(Unit))
                Unit
            }
        }
    }
}
