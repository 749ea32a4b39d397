/*
 * Collects fifteen orderings in one Comparator, picked by the kind passed to the constructor.
 * compare casts both arguments to the type that ordering expects and returns a negative, zero or
 * positive Int. Sorting with the wrong kind fails at the first cast. Kinds 4, 5 and 7 read static
 * values (b2.u1_2.d, b2.u1_2.c, be.b_2.f), so their results depend on what is stored there before
 * the sort starts.
 */
package app.dispatch

import app.dispatch.l0_2
import android.graphics.Rect
import android.view.View
import com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent
import java.io.File

/**
 * Comparator whose ordering is chosen by [kind].
 */
class MultiComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(arg0: Any?, arg1: Any?): Int = when (kind) {
        0 -> {
            val t0 = arg0 as l0_2
            val t1 = arg1 as l0_2
            // Items are ordered by D.p.D, and only when those are equal by t(). For example, equal
            // D values with t() of 5 and 3 put the second item first.
            val a0 = t0.D.p.D
            val a1 = t1.D.p.D
            if (a0 == a1) {
                t0.t().compareTo(t1.t())
            } else {
                a0.compareTo(a1)
            }
        }
        // Descending.
        1 -> {
            val t0 = arg0 as androidx.compose.foundation.lazy.layout.f1_2
            val t1 = arg1 as androidx.compose.foundation.lazy.layout.f1_2

            t1.a.compareTo(t0.a)
        }
        2 -> {
            val t0 = arg0 as f0.r_2
            val t1 = arg1 as f0.r_2

            t0.a.compareTo(t1.a)
        }
        3 -> {
            val t0 = arg0 as androidx.compose.runtime.p0_2
            val t1 = arg1 as androidx.compose.runtime.p0_2

            t0.b.compareTo(t1.b)
        }
        // Top to bottom by the views' stored bounds.
        4 -> {
            val t0 = arg0 as View
            val t1 = arg1 as View

            if (t0 === t1) {
                0
            } else {
                // b2.u1_2.d must already hold a Rect for both views, because a missing one throws
                // on !!.
                val r0 = b2.u1_2.d.g(t0)!! as Rect
                val r1 = b2.u1_2.d.g(t1)!! as Rect

                // Equal tops are broken by bottom. For example, tops of 10 and 10 with bottoms of
                // 40 and 30 give 10, so the second view sorts first.
                val t = r0.top - r1.top
                if (t == 0) {
                    r0.bottom - r1.bottom
                } else {
                    t
                }
            }
        }
        // Horizontal order, signed by b2.u1_2.c.
        5 -> {
            val t0 = arg0 as View
            val t1 = arg1 as View

            if (t0 === t1) {
                0
            } else {
                val r0 = b2.u1_2.d.g(t0)!! as Rect
                val r1 = b2.u1_2.d.g(t1)!! as Rect

                // The factor b2.u1_2.c scales both the left and the right difference, so a
                // negative factor reverses the order. For example, lefts of 20 and 5 with c of -1
                // give -15.
                val t = r0.left - r1.left
                if (t == 0) {
                    (r0.right - r1.right) * b2.u1_2.c
                } else {
                    b2.u1_2.c * t
                }
            }
        }
        // File names, descending.
        6 -> (arg1 as File).name.compareTo((arg0 as File).name)
        // Fixed-length file name prefixes, ascending.
        7 -> {
            val file0 = arg0 as File
            val file1 = arg1 as File
            val prefixLength = be.b_2.f
            // substring throws StringIndexOutOfBoundsException when a name is shorter than
            // be.b_2.f.
            file0.name.substring(0, prefixLength).compareTo(file1.name.substring(0, prefixLength))
        }
        8 -> {
            val t0 = arg0 as ea.c_2
            val t1 = arg1 as ea.c_2

            val bf = fa.c_2::class.java
            // When ha.a_2.b reports fa.c_2, every pair compares equal. Any Throwable raised during
            // the comparison is handed to ha.a_2.a, and that pair is also treated as equal.
            if (ha.a_2.b(bf)) {
                0
            } else try {
                // A null g on the first item sorts it first, and two null g values are equal.
                // Otherwise t1 is compared against t0,
                // so a larger g comes first, and a null g on the second item gives 1.
                val a0 = t0.g
                if (a0 == null) (if (t1.g == null) 0 else -1) else t1.g?.compareTo(a0) ?: 1
            } catch (ex: Throwable) {
                ha.a_2.a(bf, ex)
                0
            }
        }
        9 -> {
            val t0 = arg0 as ea.c_2
            val t1 = arg1 as ea.c_2

            // This uses the same null and descending rule as kind 8, without the guard.
            val a0 = t0.g
            if (a0 == null) (if (t1.g == null) 0 else -1) else t1.g?.compareTo(a0) ?: 1
        }
        10 -> {
            val t0 = arg0 as ia.a_2
            val t1 = arg1 as ia.a_2

            // This uses the same null and descending rule as kind 9, applied to field c.
            val a0 = t0.c
            if (a0 == null) (if (t1.c == null) 0 else -1) else t1.c?.compareTo(a0) ?: 1
        }
        // By span length (second - first).
        11 -> {
            val t0 = arg0 as Pair<*, *>
            // For example, (2, 7) against (3, 5) gives 5 - 2 = 3, so the longer span sorts after
            // the shorter one.
            val t1 = arg1 as Pair<*, *>

            ((t0.second as Number).toInt() - (t0.first as Number).toInt()) - ((t1.second as Number).toInt() - (t1.first as Number).toInt())
        }
        12 -> {
            // Shorter arrays first, then element-wise byte compare.
            val t0 = arg0 as ByteArray
            val t1 = arg1 as ByteArray

            if (t0.size == t1.size) {
                var result = 0
                for (i in t0.indices) {
                    if (t0[i] != t1[i]) {
                        // Bytes are signed, so 0x80 sorts before 0x01. The difference of two bytes
                        // always fits in an Int.
                        result = t0[i] - t1[i]
                        break
                    }
                }
                result
            } else {
                t0.size - t1.size
            }
        }
        13 -> {
            val t0 = arg0 as yd.y0_2
            // Both items must also be yd.z_2, or the casts on the next line throw.
            val t1 = arg1 as yd.y0_2

            (t0 as yd.z_2).a.compareTo((t1 as yd.z_2).a)
        }
        // Test campaigns first, then by priority.
        else -> {
            val t0 = arg0 as ThickContent
            val t1 = arg1 as ThickContent

            // A test campaign always sorts ahead of a non-test one. Two items with the same test
            // flag fall through to priority.
            if (t0.isTestCampaign && !t1.isTestCampaign) {
                -1
            } else if (t1.isTestCampaign && !t0.isTestCampaign) {
                1
            } else {
                // Among items with the same test flag, lower priority values come first.
                java.lang.Integer.compare(t0.priority.value, t1.priority.value)
            }
        }
    }
}
