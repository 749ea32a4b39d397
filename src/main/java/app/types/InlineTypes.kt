/*
 * isInlineType holds only when isInline is true and the value belongs to the fixed inlineTypes
 * set.
 */
package app.types

import ck.l_2
import tn.g_2
import vn.a2_2
import vn.r1_2
import vn.u1_2
import vn.x1_2

val g_2.isInlineType: Boolean
    get() = isInline && this in inlineTypes

val inlineTypes: Set<g_2> = l_2.p0(
    u1_2.b,
    x1_2.b,
    r1_2.b,
    a2_2.b
)
