/*
 * Wraps an existing click listener so a click reaches the original listener and is then logged
 * through `CutoutHistoryEntry.logEvent` when both weakly held views are still alive. Any throwable
 * from either step is handed to `CrashGuard.handleThrowable` and not rethrown. Once `CrashGuard`
 * marks this instance as crashing, clicks do nothing at all, not even calling the original
 * listener.
 */
package app.tracking

import android.view.View
import app.binding.TrackedEvent
import app.guard.CrashGuard
import java.lang.ref.WeakReference

class ViewClickListener(
    var originalListener: View.OnClickListener?,

    var targetViewRef: WeakReference<View?>,

    var hostViewRef: WeakReference<View?>,

    var isListening: Boolean = false,

    var eventLogger: TrackedEvent?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Does nothing once this listener has been marked as crashing.
        if (CrashGuard.isCrashing(this)) {
            return
        }

        try {
            // The state is checked again inside the outer try so that a throwable raised by the
            // check itself is also reported.
            if (CrashGuard.isCrashing(this)) {
                return
            }
            try {
                originalListener?.onClick(view)
                // The target view and the host view are passed in the same order as in
                // `AdapterItemClickListener`.
                val hostView = targetViewRef?.get()
                val rootView = hostViewRef?.get()
                if (hostView != null && rootView != null) {
                    CutoutHistoryEntry.logEvent(eventLogger, hostView, rootView)
                }
            } catch (th: Throwable) {
                CrashGuard.handleThrowable(this, th)
            }
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(this, th)
        }
    }
}
