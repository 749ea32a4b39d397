/*
 * Draws one of two small clickable elements, picked by variant, and both hand the same onClick to
 * what they build. Variant 0 picks a content color for a translucent container by matching it
 * against a color scheme read through the composer. It keeps a single interaction source across
 * passes and provides the color and elevation to the nested iconContent. Any other variant builds
 * a rounded shape, translucent colors and padding on the left and right only, and passes them with
 * textButtonContent to a single call.
 */
package app.home

import androidx.appcompat.widget.v_2
import androidx.compose.runtime.s_2
import n0.w_2

/**
 * Variant 0 selects the first form; every other value, negatives included, takes the second form.
 */
class AnimatedVisibilityContent(
    val onClick: () -> Unit,
    val variant: Int
) : Function3<w.k, s_2, Int, Unit> {

    override operator fun invoke(scope: w.k, composer: s_2, changed: Int) {
        when (variant) {
            0 -> {
                val size = 32f
                val modifier = androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.layout.c_2.e(size), size)
                val shape = h0.e_2.a(16)
                val containerColor = i1.p_2.b(i1.p_2.b, 0.2f)
                val iconContent = HomeComposables.iconButtonContent
                val elevationLocal = w_2.a
                val colorSchemeLocal = n0.b_2.a
                composer.V(89374938)
                // This one scheme instance backs every comparison below, so all pairs come from
                // the same snapshot.
                val colorScheme = composer.j(n0.b_2.a) as n0.a_2
                // Picks the content color paired with the container color in the color scheme
                var contentColor: Long
                // Each branch compares containerColor with one scheme entry and takes that entry's
                // partner. For example, a match on colorScheme.f yields colorScheme.g. The first
                // match in this order wins, so if two entries hold the same color, the earlier
                // pair decides.
                if (i1.p_2.c(containerColor, colorScheme.a)) {
                    contentColor = colorScheme.b
                } else if (i1.p_2.c(containerColor, colorScheme.f)) {
                    contentColor = colorScheme.g
                } else if (i1.p_2.c(containerColor, colorScheme.j)) {
                    contentColor = colorScheme.k
                } else if (i1.p_2.c(containerColor, colorScheme.n)) {
                    contentColor = colorScheme.o
                } else if (i1.p_2.c(containerColor, colorScheme.w)) {
                    contentColor = colorScheme.x
                } else if (i1.p_2.c(containerColor, colorScheme.c)) {
                    contentColor = colorScheme.d
                } else if (i1.p_2.c(containerColor, colorScheme.h)) {
                    contentColor = colorScheme.i
                } else if (i1.p_2.c(containerColor, colorScheme.l)) {
                    contentColor = colorScheme.m
                } else if (i1.p_2.c(containerColor, colorScheme.y)) {
                    contentColor = colorScheme.z
                } else if (i1.p_2.c(containerColor, colorScheme.u)) {
                    contentColor = colorScheme.v
                } else {
                    // From here contentColor is preset to q and is replaced only when a later test
                    // picks another partner. A match on D, F, G, H, I, J or E ends the search with
                    // q still set.
                    val firstMatch = i1.p_2.c(containerColor, colorScheme.p)
                    contentColor = colorScheme.q
                    if (!firstMatch) {
                        if (i1.p_2.c(containerColor, colorScheme.r)) {
                            contentColor = colorScheme.s
                        } else if (!i1.p_2.c(containerColor, colorScheme.D) && !i1.p_2.c(containerColor, colorScheme.F) &&
                            !i1.p_2.c(containerColor, colorScheme.G) && !i1.p_2.c(containerColor, colorScheme.H) &&
                            !i1.p_2.c(containerColor, colorScheme.I) && !i1.p_2.c(containerColor, colorScheme.J) &&
                            !i1.p_2.c(containerColor, colorScheme.E)
                        ) {
                            // K and L both lead to M, O and P to Q, and S and T to U. A color that
                            // matches none of them gets i1.p_2.g.
                            val secondMatch = i1.p_2.c(containerColor, colorScheme.K)
                            contentColor = colorScheme.M
                            if (!secondMatch && !i1.p_2.c(containerColor, colorScheme.L)) {
                                val thirdMatch = i1.p_2.c(containerColor, colorScheme.O)
                                contentColor = colorScheme.Q
                                if (!thirdMatch && !i1.p_2.c(containerColor, colorScheme.P)) {
                                    val fourthMatch = i1.p_2.c(containerColor, colorScheme.S)
                                    contentColor = colorScheme.U
                                    if (!fourthMatch && !i1.p_2.c(containerColor, colorScheme.T)) {
                                        contentColor = i1.p_2.g
                                    }
                                }
                            }
                        }
                    }
                }
                // Unspecified color falls back to the current content color
                if (contentColor == 16L) {
                    // The replacement is read from n0.d_2.a, the same local that providedValues
                    // overrides below.
                    contentColor = (composer.j(n0.d_2.a) as i1.p_2).a
                }
                composer.p(false)
                val tonalElevation = 0f
                composer.V(-1701037204)
                // A new b0.i_2 is built only when K returns the marker n_2.a, and it is then
                // stored with g0. Later passes reuse the stored instance instead of creating one
                // each time.
                var rememberedSource = composer.K()
                if (rememberedSource == androidx.compose.runtime.n_2.a) {
                    rememberedSource = b0.i_2()
                    composer.g0(rememberedSource)
                }
                val interactionSource = rememberedSource as b0.i_2
                composer.p(false)
                val tonalElevationLocal = w_2.a
                // tonalElevation is 0f, so absoluteElevation equals the value read from w_2.a. For
                // example, an incoming 3f stays 3f.
                val absoluteElevation = (composer.j(tonalElevationLocal) as w2.f_2).a + tonalElevation
                // Both values reach everything inside the wrapped content, so iconContent sees the
                // resolved contentColor and the same elevation.
                val providedValues = arrayOf<v_2>(
                    n0.d_2.a.a(i1.p_2(contentColor)),
                    tonalElevationLocal.a(w2.f_2(absoluteElevation))
                )
                androidx.compose.runtime.b_2.b(
                    providedValues,
                    x0.g_2.d(
                        849208527,
                        n0.v_2(modifier, shape, containerColor, absoluteElevation, interactionSource, true, onClick, tonalElevation, iconContent),
                        composer
                    ),
                    composer,
                    56
                )
            }
            else -> {
                // Second form: corner value 30, colors from p_2.b with factor 0.1f, a 32f size on
                // the modifier, and padding of 16f at left and right with none at top and bottom.
                val shape = h0.e_2.a(30)
                val defaultContentPadding = l0.a_2.a
                val colors = l0.a_2.a(i1.p_2.b(i1.p_2.b, 0.1f), composer, 6, 14)
                val modifier = androidx.compose.foundation.layout.c_2.b(b1.l_2.a, 32f)
                val horizontalPadding = 16f
                val verticalPadding = 0f
                val contentPadding = d0.d0_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                val content = HomeComposables.textButtonContent
                com.facebook.internal.w_2.a(
                    onClick, modifier, false, null, null, shape, colors, contentPadding, content, composer,
                    905994288, 76
                )
            }
        }
    }
}
