/*
 * Renders one pager page: a box filled with the page's parsed background color, holding a
 * vertically scrolled column. The column shows the page content, a page indicator and a next
 * button, and a navigation row follows it. Each pass derives pageChanged from changed and
 * composer.d(pageIndex). That flag, together with checks on the captured callbacks, decides when
 * the stored effect and the three click actions are rebuilt. The nodes nest in a fixed order: box
 * opened, column opened, column closed, and the box closed after the navigation row.
 */
package app.home

import app.codec.e1_2
import android.graphics.Color
import androidx.compose.foundation.ScrollingLayoutElement
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.runtime.s_2
import app.tracking.Tracking
import d0.q0_2
import d0.r0_2
import hn.c0_2
import theme.AppColors
import overscroll.a1_2

/**
 * pageIndex indexes items directly, while the last-page test uses pagerState.f(), so both must
 * describe the same pages.
 */
class PagerPageContent(
    val items: List<AIGenerateBackgroundView>,
    val pagerState: ma.s_2,
    val scrollState: a1_2,
    val scope: c0_2,
    val onPageSelected: Function1<Int, Unit>,
    val onSkip: () -> Unit
) : Function4<ma.p_2, Int, s_2, Int, Unit> {

    override operator fun invoke(pagerScope: ma.p_2, pageIndex: Int, composer: s_2, changed: Int) {
        var dirty = changed
        // Only when bits 0x30 are clear does d(pageIndex) decide: true adds 32 and false adds 16.
        if (dirty and 0x30 == 0) {
            dirty = dirty or if (composer.d(pageIndex)) 32 else 16
        }
        // The guard needs 0x10 and 0x80 set and 0x01 clear. For example, changed = 0x80 with d
        // false gives 0x90, which is 144, so Q may run instead.
        if (dirty and 0x91 == 144 && composer.z()) {
            composer.Q()
        } else {
            // A pageIndex at or past items.size throws IndexOutOfBoundsException.
            var page = items[pageIndex]
            // With f() = 3, index 2 is the last page and indices 0 and 1 are not.
            var isLastPage = pageIndex == pagerState.f() - 1
            val modifierCompanion = b1.l_2.a
            val fillMaxSize = androidx.compose.foundation.layout.c_2.b
            val insets = r0_2(0)
            val boxModifier = androidx.compose.foundation.a_2.a(
                fillMaxSize.c(b1.h_2(insets)),
                i1.c0_2.b(Color.parseColor(page.backgroundColor)),
                i1.c0_2.a
            )

            // Box filled with the page's background color
            val boxPolicy = d0.l_2.d(b1.b_2.a, false)
            val boxKeyHash = composer.T.hashCode()
            val boxLocalMap = composer.l()
            val boxMaterialized = com.bumptech.glide.e_2.x(composer, boxModifier)
            val nodeConstructor = a2.i_2.b
            // The column below reuses nodeConstructor and the setters taken here, so this setup
            // must come first.
            composer.Z()
            if (composer.S) {
                composer.k(nodeConstructor)
            } else {
                composer.j0()
            }
            val setMeasurePolicy = a2.i_2.f
            androidx.compose.runtime.b_2.u(composer, boxPolicy, setMeasurePolicy)
            val setLocalMap = a2.i_2.e
            androidx.compose.runtime.b_2.u(composer, boxLocalMap, setLocalMap)
            val setKeyHash = a2.i_2.i
            // The key hash is written only when S is true or the value from K differs from
            // boxKeyHash.
            if (composer.S || composer.K() != boxKeyHash) {
                ul.b_2.s(boxKeyHash, composer, boxKeyHash, setKeyHash)
            }
            val setModifier = a2.i_2.c
            androidx.compose.runtime.b_2.u(composer, boxMaterialized, setModifier)

            // Vertically scrollable column inside the box
            val orientation = e1_2.Vertical
            val state = scrollState
            // The same scrollState drives the scroll modifier and ScrollingLayoutElement, so both
            // read one position.
            val columnModifier = androidx.compose.foundation.a_2.e(
                modifierCompanion, state, orientation, true, false, null, state.c, true, null
            ).c(ScrollingLayoutElement(state, false))
            val arrangement = d0.h_2.a
            val columnPolicy = d0.o_2.a(b1.b_2.l, composer, 0)
            val columnKeyHash = composer.T.hashCode()
            val columnLocalMap = composer.l()
            val columnMaterialized = com.bumptech.glide.e_2.x(composer, columnModifier)
            composer.Z()
            if (composer.S) {
                composer.k(nodeConstructor)
            } else {
                composer.j0()
            }
            androidx.compose.runtime.b_2.u(composer, columnPolicy, setMeasurePolicy)
            androidx.compose.runtime.b_2.u(composer, columnLocalMap, setLocalMap)
            if (composer.S || composer.K() != columnKeyHash) {
                ul.b_2.s(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            androidx.compose.runtime.b_2.u(composer, columnMaterialized, setModifier)

            composer.V(1854090686)
            // Bits 0x70 equal 32 only when 0x20 is set alone. For example, dirty 0xA0 gives
            // pageChanged true, and 0x90 gives false.
            val pageBits = dirty and 0x70
            val pageChanged = pageBits == 32
            var pageEffect = composer.K()
            val empty = androidx.compose.runtime.n_2.a
            if (pageChanged || pageEffect == empty) {
                pageEffect = ScrollToPage(pageIndex, null)
                composer.g0(pageEffect)
            }
            val effect = pageEffect as Function2<*, *, *>
            composer.p(false)
            // pageIndex is passed along with the stored ScrollToPage effect, which is rebuilt only
            // when pageChanged is true or no value is stored yet.
            androidx.compose.runtime.b_2.d(composer, pageIndex, effect)
            Tracking.PageContent(page, composer, 0)

            val indicatorColor = AppColors.indicatorActive
            // The inactive color is derived from indicatorColor with factor 0.2f, so changing the
            // active color changes both.
            val inactiveIndicatorColor = i1.p_2.b(indicatorColor, 0.2f)
            val indicatorModifierBase = androidx.compose.foundation.layout.b_2.c(modifierCompanion, 0.0f, 12f, 1)
            val centerHorizontally = b1.b_2.m
            val indicatorModifier = indicatorModifierBase.c(HorizontalAlignElement(centerHorizontally))
            jo.d_2.a(
                pagerState, indicatorModifier, indicatorColor, inactiveIndicatorColor, 0.0f, 0.0f, 0.0f, null,
                composer, 3456
            )

            val buttonModifierBase = androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.layout.c_2.a, 60f)
            val horizontalPadding = 24f
            val buttonModifier = androidx.compose.foundation.layout.b_2.c(buttonModifierBase, horizontalPadding, 0.0f, 2)
                .c(HorizontalAlignElement(centerHorizontally))
            composer.V(1854116656)
            // The Boolean `or` does not short-circuit, so g, f, h and f each run on every pass in
            // this order, even when pageChanged is already true.
            val nextChanged = pageChanged or composer.g(isLastPage) or composer.f(onSkip) or
                composer.h(scope) or composer.f(onPageSelected)
            var nextAction = composer.K()
            if (nextChanged || nextAction == empty) {
                // SkipAction captures pageIndex and isLastPage as well as the callbacks, so it is
                // rebuilt whenever any of them changes.
                nextAction = SkipAction(pageIndex, isLastPage, onSkip, scope, onPageSelected)
                composer.g0(nextAction)
            }
            val onNextClick = nextAction as () -> Unit
            composer.p(false)
            Tracking.NextButton(isLastPage, buttonModifier, onNextClick, composer, 0)
            q0_2.a(composer, androidx.compose.foundation.layout.c_2.b(modifierCompanion, horizontalPadding))
            // Each V(key) is closed by p(false), while this p(true) and the last one in the method
            // are placed to match the column's and the box's Z calls, in reverse order.
            composer.p(true)

            // On page 0 hasPrevious is false; on the last page hasNext is false.
            val hasPrevious = pageIndex > 0
            composer.V(-520504790)
            val previousChanged = composer.h(scope) or composer.f(onPageSelected) or pageChanged
            var previousAction = composer.K()
            if (previousChanged || previousAction == empty) {
                previousAction = PageChangeAction(scope, pageIndex, onPageSelected)
                composer.g0(previousAction)
            }
            val onPrevious = previousAction as () -> Unit
            composer.p(false)

            val hasNext = !isLastPage
            composer.V(-520496224)
            // The handler passed as onNext is built from onSkip and pageIndex, and it is rebuilt
            // when onSkip or pageChanged changes.
            val skipChanged = composer.f(onSkip) or pageChanged
            var skipAction = composer.K()
            if (skipChanged || skipAction == empty) {
                skipAction = SkipNavigation(onSkip, pageIndex)
                composer.g0(skipAction)
            }
            val onNext = skipAction as () -> Unit
            composer.p(false)
            // The row is emitted after the column is closed, so it sits in the box outside the
            // scrolled area.
            Tracking.NavigationRow(hasPrevious, onPrevious, hasNext, onNext, null, composer, 0)
            composer.p(true)
        }
    }
}
