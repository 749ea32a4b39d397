/*
 * Draws data in one of three ways chosen by variant. Variants 0 and 1 cast data to String and draw
 * it as text, differing in color and in which style field they read from l0.i0_2.b. Any other
 * variant casts data to Template, draws Logger.TemplateCard and then adds a 24f-sized element.
 * Every branch applies the same guard: when changed masked with 0x11 equals 16 and z() is true,
 * only Q runs.
 */
package app.home

import androidx.compose.runtime.s_2
import d0.q0_2
import l0.g0_2
import l0.h0_2
import n0.y_2
import ixvelio.app.valvotec.data.template.Template
import templates.Logger
import theme.AppColors

class ListItemContent(
    val data: Any,
    val variant: Int
) : Function3<Any, s_2, Int, Unit> {

    override operator fun invoke(scope: Any, composer: s_2, changed: Int) {
        when (variant) {
            0 -> {
                // For example, changed = 0x12 masks to 0x10, which is 16, so if z() is true
                // nothing new is drawn in this pass.
                if (changed and 0x11 == 16 && composer.z()) {
                    composer.Q()
                } else {
                    val color = i1.p_2.c
                    val style = (composer.j(l0.i0_2.b) as h0_2).k
                    // If data is not a String, the cast throws ClassCastException before anything
                    // is drawn.
                    y_2.b(
                        data as String, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style, composer, 384, 0, 131066
                    )
                }
            }
            1 -> {
                if (changed and 0x11 == 16 && composer.z()) {
                    composer.Q()
                } else {
                    val color = AppColors.headerText
                    val style = (composer.j(l0.i0_2.b) as h0_2).e
                    g0_2.b(
                        data as String, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style, composer, 384, 0, 65530
                    )
                }
            }
            else -> {
                if (changed and 0x11 == 16 && composer.z()) {
                    composer.Q()
                } else {
                    // A non-Template data value throws ClassCastException here.
                    Logger.TemplateCard(data as Template, composer, 0)
                    q0_2.a(composer, androidx.compose.foundation.layout.c_2.b(b1.l_2.a, 24f))
                }
            }
        }
    }
}
