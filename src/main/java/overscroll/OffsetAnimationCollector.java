/*
 * Suspend state machine for one press. It cancels the owner's current press job and waits for it
 * to finish, then emits a PressStart at the stored offset, then a PressEnd paired with that start,
 * on the interaction stream. label records where to resume: 0 is a fresh start, 1 is after the
 * join, 2 is after the PressStart emit, and 3 is after the PressEnd emit. animatable keeps the
 * pending PressEnd across the suspension that can occur at state 2. create and invoke build a
 * fresh copy for each run.
 */
package overscroll;

import base.LazyUtils;
import base.Unit;

import com.google.android.material.chip.Je.DZDVwf;

import continuation.Resumable;

import coroutine.SuspendBlock;

import coroutines.Scope;
import coroutines.Task;

import menu.MenuCallbacks;

import suspension.CoroutineState;

public final class OffsetAnimationCollector extends SuspendBlock implements MenuCallbacks {
    /**
     * Supplies the press job that must be cancelled before new press events are emitted.
     */
    public final PressGestureNode owner;
    public final long offset;
    public final interaction.InteractionStream mutex;
    public interaction.PressEnd animatable;
    public int label;

    public OffsetAnimationCollector(PressGestureNode owner, long offset, interaction.InteractionStream mutex, Resumable continuation) {
        super(2, continuation);
        this.owner = owner;
        this.offset = offset;
        this.mutex = mutex;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new OffsetAnimationCollector(this.owner, this.offset, this.mutex, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((OffsetAnimationCollector) create((Scope) obj, (Resumable) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Task job;
        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
        int i = this.label;
        Unit unit = Unit.INSTANCE;
        interaction.InteractionStream mutex = this.mutex;
        if (i == 0) {
            LazyUtils.checkResult(obj);
            job = this.owner.pressJob;
            if (job != null) {
                // label is set before join, so a resume after suspension lands in the label-1
                // branch and goes straight on to emitting.
                this.label = 1;
                job.cancel(null);
                Object s = job.join(this);
                // Any non-suspended join result is treated as Unit; only the suspended marker
                // returns early.
                if (s != suspended) {
                    s = unit;
                }
                if (s == suspended) {
                    return suspended;
                }
            }
        } else if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    // Labels other than 0 to 3 cannot occur and raise IllegalStateException.
                    throw new IllegalStateException(DZDVwf.rQkxKteaTZs);
                } else {
                    LazyUtils.checkResult(obj);
                    return unit;
                }
            }
            // Resuming after the PressStart emit suspended: the stored PressEnd is taken and the
            // field cleared before the second emit.
            interaction.PressEnd pending = this.animatable;
            LazyUtils.checkResult(obj);
            this.animatable = null;
            this.label = 3;
            if (mutex.emit(pending, this) == suspended) {
                return suspended;
            }
            return unit;
        } else {
            LazyUtils.checkResult(obj);
        }
        interaction.PressStart vector = new interaction.PressStart(this.offset);
        // The PressEnd is built from the PressStart, so the end refers to its own start.
        interaction.PressEnd release = new interaction.PressEnd(vector);
        // Stored before the first emit, because if that emit suspends, the label-2 branch needs
        // the PressEnd to finish.
        this.animatable = release;
        this.label = 2;
        if (mutex.emit(vector, this) == suspended) {
            return suspended;
        }
        // Fast path: the first emit completed without suspending, so the PressEnd is emitted right
        // away.
        this.animatable = null;
        this.label = 3;
        if (mutex.emit(release, this) == suspended) {
            return suspended;
        }
        return unit;
    }
}
