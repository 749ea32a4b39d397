/*
 * Draws the common_skip string resource in color p_2.c with style field k read from i0_2.b. When
 * changed masked with 0x11 equals 16 and z() is true, only Q runs.
 */
package app.home

import androidx.compose.runtime.s_2
import d0.j0_2
import l0.h0_2
import l0.i0_2
import n0.y_2
import ixvelio.app.valvotec.R

object SkipButtonContent : Function3<j0_2, s_2, Int, Unit> {

    override fun invoke(scope: j0_2, composer: s_2, changed: Int) {
        if (changed and 0x11 == 16 && composer.z()) {
            composer.Q()
        } else {
            y_2.b(
                jo.l_2.I(R.string.common_skip, composer), null, i1.p_2.c, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, (composer.j(i0_2.b) as h0_2).k, composer, 384, 0, 131066
            )
        }
    }
}
