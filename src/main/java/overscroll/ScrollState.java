/*
 * Scrollable state that keeps the scroll offset, a scroll request count and a maximum offset,
 * alongside an interaction stream. Scroll calls and raw deltas go to a ScrollableController built
 * around a DeltaConsumer bound to this state. canScrollForward and canScrollBackward read derived
 * states computed by ScrollBoundCheck, with mode 0 and mode 1 respectively.
 */
package overscroll;

import app.codec.Scrollable;

import androidx.compose.runtime.l2_2;

import base.Unit;

import callbacks.DeltaConsumer;

import suspension.CoroutineState;

public final class ScrollState implements Scrollable {
    public static final snack.SnackAction SPRING_SPEC;
    public final l2_2 scrollOffset;
    public final l2_2 scrollRequestCount;
    public final interaction.InteractionStream mutatorMutex;
    public final l2_2 maxOffset;
    public final scrolling.ScrollableController scrollableState;
    public final androidx.compose.runtime.g0_2 canScrollForwardState;
    public final androidx.compose.runtime.g0_2 canScrollBackwardState;
    public float velocity;

    static {
        saving.SaveFunction n = new saving.SaveFunction(24);
        restoring.RestoreFunction n2 = new restoring.RestoreFunction(16);
        // Built once when the class loads and shared by all instances.
        SPRING_SPEC = new snack.SnackAction(12, n, n2);
    }

    public ScrollState(int offset) {
        this.scrollOffset = androidx.compose.runtime.b_2.o(offset);
        this.scrollRequestCount = androidx.compose.runtime.b_2.o(0);
        this.mutatorMutex = new interaction.InteractionStream();
        // Starts at Integer.MAX_VALUE, so until a real maximum is stored the forward bound is
        // effectively unlimited.
        this.maxOffset = androidx.compose.runtime.b_2.o(Integer.MAX_VALUE);
        DeltaConsumer n = new DeltaConsumer(this, 9);
        this.scrollableState = new scrolling.ScrollableController(n);
        this.canScrollForwardState = androidx.compose.runtime.b_2.j(new ScrollBoundCheck(this, 0));
        this.canScrollBackwardState = androidx.compose.runtime.b_2.j(new ScrollBoundCheck(this, 1));
    }

    @Override
    public final Object scroll(ScrollPriority p, menu.MenuCallbacks lambda, coroutine.Continuation curve) {
        // The controller's result is passed up unchanged when it is the suspended marker; any
        // other completion is reported as Unit.
        Object object = this.scrollableState.scroll(p, lambda, curve);
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        if (object == suspended) {
            return object;
        }

        return Unit.INSTANCE;
    }

    @Override
    public final boolean isScrollInProgress() {
        return this.scrollableState.isScrollInProgress();
    }

    public final int getOffset() {
        return this.scrollOffset.m();
    }

    @Override
    public final boolean canScrollBackward() {
        // Reads the derived state, unboxing it to a primitive boolean.
        return (Boolean) this.canScrollBackwardState.getValue();
    }

    @Override
    public final boolean canScrollForward() {
        return (Boolean) this.canScrollForwardState.getValue();
    }

    @Override
    public final float dispatchRawDelta(float f) {
        return this.scrollableState.dispatchRawDelta(f);
    }
}
