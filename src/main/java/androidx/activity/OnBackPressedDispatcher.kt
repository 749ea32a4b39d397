/*
 * Keeps a deque of back callbacks and sends each back press to the newest one whose a flag is set,
 * or to fallbackOnBackPressed when none has it set. A callback stored in c overrides that search
 * for exactly one press. On API 33 and later it also builds a platform OnBackInvokedCallback d at
 * construction, and registers it with dispatcher e only while at least one callback's flag is set,
 * so updateEnabledCallbacks must run after any flag changes. Both add methods attach a cancellable
 * to the callback's b list, recompute right away, and give the callback a function reference that
 * calls updateEnabledCallbacks.
 */
package androidx.activity

import android.os.Build
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.p_2

class OnBackPressedDispatcher(@JvmField val fallbackOnBackPressed: Runnable) {

    /**
     * When set, the next onBackPressed uses this callback without searching the deque;
     * onBackPressed clears it on every call.
     */
    @JvmField
    var c: OnBackPressedCallback? = null

    /**
     * Platform dispatcher that d is registered with; while it is null,
     * updateBackInvokedCallbackRegistration does nothing.
     */
    @JvmField
    var e: OnBackInvokedDispatcher? = null

    /**
     * Tracks whether d is registered right now, so registration and unregistration each happen
     * only once per transition.
     */
    @JvmField
    var onBackInvokedCallbackRegistered = false

    /**
     * Result of the last recomputation; updateEnabledCallbacks compares against it and acts only
     * when the result changes.
     */
    @JvmField
    var hasEnabledCallbacks = false

    @JvmField
    val onBackPressedCallbacks: ArrayDeque<OnBackPressedCallback> = ArrayDeque()

    /**
     * Stays null below API 33, which also keeps registration a no-op there.
     */
    @JvmField
    var d: OnBackInvokedCallback? = null

    init {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 33) {
            // API 34 and up builds the callback from four helper objects bound to this dispatcher;
            // API 33 builds it from one.
            d = if (sdk >= 34) {
                x_2.a.a(s_2(this, 0), s_2(this, 1), t_2(this, 0), t_2(this, 1))
            } else {
                v_2.a.a(t_2(this, 2))
            }
        }
    }

    /**
     * Unlike addCancellableCallback, this does not append to the deque here; it binds the callback
     * to the owner's lifecycle through y_2.
     */
    fun a(owner: LifecycleOwner, onBackPressedCallback: OnBackPressedCallback) {
        val lifecycle = owner.lifecycle
        // With a destroyed lifecycle, the method returns before touching the callback at all.
        if (lifecycle.b() == p_2.DESTROYED) {
            return
        }
        val cancellable = y_2(this, lifecycle, onBackPressedCallback)
        onBackPressedCallback.b.add(cancellable)
        updateEnabledCallbacks()
        // The callback keeps this reference so it can trigger a recomputation later. The last
        // argument picks the case in a0_2.invoke, and cases 0 and 1 both call
        // updateEnabledCallbacks.
        onBackPressedCallback.c = a0_2(
            0, this, OnBackPressedDispatcher::class.java, "updateEnabledCallbacks", "updateEnabledCallbacks()V",
            0, 0
        )
    }

    fun addCancellableCallback(onBackPressedCallback: OnBackPressedCallback): z_2 {
        // New callbacks go to the tail, and onBackPressed searches from the tail, so the most
        // recently added callback with its flag set wins.
        onBackPressedCallbacks.addLast(onBackPressedCallback)
        val cancellable = z_2(this, onBackPressedCallback)
        onBackPressedCallback.b.add(cancellable)
        updateEnabledCallbacks()
        onBackPressedCallback.c = a0_2(
            0, this, OnBackPressedDispatcher::class.java, "updateEnabledCallbacks", "updateEnabledCallbacks()V",
            0, 1
        )
        return cancellable
    }

    fun onBackPressed() {
        var callback = c
        if (callback == null) {
            // Walks backwards from the end. With [A flagged, B unflagged, C flagged], C handles
            // the press; with only A flagged, A handles it.
            val iterator = onBackPressedCallbacks.listIterator(onBackPressedCallbacks.size)
            while (iterator.hasPrevious()) {
                val candidate = iterator.previous()
                if (candidate.a) {
                    callback = candidate
                    break
                }
            }
        }
        // The one-shot override is cleared whether or not a callback was found.
        c = null
        if (callback != null) {
            callback.a()
            return
        }
        // Runs only when neither c nor any callback in the deque could take the press.
        fallbackOnBackPressed.run()
    }

    fun updateBackInvokedCallbackRegistration(shouldRegister: Boolean) {
        val dispatcher = e
        val callback = d
        if (dispatcher == null || callback == null) {
            return
        }
        // Only real transitions call the platform, so a repeated register or unregister request is
        // skipped.
        if (shouldRegister && !onBackInvokedCallbackRegistered) {
            v_2.a.b(dispatcher, 0, callback)
            onBackInvokedCallbackRegistered = true
        } else if (!shouldRegister && onBackInvokedCallbackRegistered) {
            v_2.a.c(dispatcher, callback)
            onBackInvokedCallbackRegistered = false
        }
    }

    fun updateEnabledCallbacks() {
        val hadEnabledCallbacks = hasEnabledCallbacks
        // True when at least one callback in the deque has its a flag set; an empty deque gives
        // false.
        val anyEnabled = onBackPressedCallbacks.any { it.a }
        hasEnabledCallbacks = anyEnabled
        // Registration changes only when the result flips, and only on API 33+, where d can exist.
        if (anyEnabled != hadEnabledCallbacks && Build.VERSION.SDK_INT >= 33) {
            updateBackInvokedCallbackRegistration(anyEnabled)
        }
    }
}
