/*
 * Runs one of three no-argument actions on the captured c1_2, chosen by kind, and invoke always
 * returns Unit. Kind 0 first resets each child's D.p state and w.d flag, then calls
 * e.w().g0().b(). After that it compares each child's t() with the value saved in h and finally
 * copies w.d into w.e. Kind 1 forwards owner.A to A on f.a(). The remaining kind places f.a() at G
 * with z-index H through a placement scope.
 */
package app.dispatch

import app.dispatch.c1_2
import app.dispatch.h0_2
import app.dispatch.l0_2
import app.dispatch.o0_2
import kotlin.jvm.internal.Lambda

/**
 * No-argument lambda over [owner] whose body is chosen by [kind].
 */
class LayoutThunk(@JvmField val owner: c1_2, @JvmField val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val e = owner
                var i: Int; var i1: Int
                val f = e.f
                f.i = 0
                val w = f.a.w()
                val e2 = w.a
                val c = w.c
                var i2 = 0
                while (i2 < c) {
                    val p = (e2[i2] as l0_2).D.p
                    // h keeps the previous value and i restarts at Int.MAX_VALUE before b() runs,
                    // so the third loop can tell which children changed.
                    p.h = p.i
                    p.i = Int.MAX_VALUE
                    p.s = false
                    // Only an InLayoutBlock usage is reset to NotUsed, and other usages stay as
                    // they are.
                    if (p.l == h0_2.InLayoutBlock) {
                        p.l = h0_2.NotUsed
                    }
                    i2++
                }
                val f1 = e.f
                val w2 = f1.a.w()
                val e3 = w2.a
                val c2 = w2.c
                i = 0
                while (i < c2) {
                    (e3[i] as l0_2).D.p.w.d = false
                    i++
                }
                e.w().g0().b()
                val a = f1.a
                val w3 = a.w()
                val e4 = w3.a
                val c3 = w3.c
                i1 = 0
                while (i1 < c3) {
                    val k = e4[i1] as l0_2
                    // A child whose place order changed needs the parent to be laid out again.
                    if (k.D.p.h != k.t()) {
                        a.N()
                        a.z()
                        // A child whose t() is still Int.MAX_VALUE also gets X() on p.p, and
                        // R(false) on q when D.c is set. q!! throws if q is null.
                        if (k.t() == Int.MAX_VALUE) {
                            val p = k.D
                            if (p.c) {
                                p.q!!.R(false)
                            }
                            p.p.X()
                        }
                    }
                    i1++
                }
                val w4 = a.w()
                val e5 = w4.a
                val c4 = w4.c
                i = 0
                while (i < c4) {
                    val lines = (e5[i] as l0_2).D.p.w
                    // Copying d into e keeps this pass's value after the first loop has cleared d
                    // for the next pass.
                    lines.e = lines.d
                    i++
                }
            }
            1 -> owner.f.a().A(owner.A)
            else -> {
                val e = owner
                val j = e.f.a().q
                val f = e.f
                // The scope comes from l on f.a().q when that is present. Otherwise it comes from
                // the placementScope of o0_2.a(f.a), cast to b2.w_2.
                val scope = j?.l ?: (o0_2.a(f.a) as b2.w_2).placementScope
                val h = e.F
                // Both paths do the same work and differ only in the last argument of L, which is
                // F when it is set and null otherwise.
                if (h == null) {
                    val position = e.G
                    val zIndex = e.H
                    val e2 = f.a()
                    y1.j0_2.a(scope, e2)
                    e2.L(w2.i_2.c(position, e2.e), zIndex, null)
                } else {
                    val position = e.G
                    val zIndex = e.H
                    val e3 = f.a()
                    y1.j0_2.a(scope, e3)
                    e3.L(w2.i_2.c(position, e3.e), zIndex, h)
                }
            }
        }
        return Unit
    }
}
