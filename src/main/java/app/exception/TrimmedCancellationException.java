/*
 * A cancellation exception that does not record the real call stack but installs one of three
 * preset stack traces, chosen by its kind.
 */
package app.exception;

import java.util.concurrent.CancellationException;

import app.stacktrace.CancellationStackTraces;

import app.stacktrace.preset.DefaultStackTraces;

// -------------------------------------------------------------------------
// Replaces the stack trace with a preset one chosen by kind
// -------------------------------------------------------------------------

public abstract class TrimmedCancellationException extends CancellationException {

    /**
     * The Throwable constructor already calls the overridden fillInStackTrace before kind is
     * assigned, when kind still reads 0. The explicit call here applies the preset for the real
     * kind.
     */
    public TrimmedCancellationException(String message, int kind) {
        super(message);
        this.kind = kind;
        fillInStackTrace();
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Kind 0 and kind 1 each have their own preset. Any other value, negative ones included,
        // falls back to the default preset.
        switch (kind) {
            case 0 : setStackTrace(CutoutHistoryEntry.stackTrace);break;
            case 1 : setStackTrace(CancellationStackTraces.stackTrace);break;
            default : setStackTrace(DefaultStackTraces.stackTrace);break;
        }
        return this;
    }

    public final int kind;
}
