/*
 * Holds process-wide tracking state as mutable singleton fields shared across callers.
 * `currentSessionId` creates a random UUID string on first access and returns the same value
 * afterwards. It returns null while `CrashGuard` reports this object as crashing, or after
 * reporting any throwable raised during generation.
 */
package app.tracking

import android.hardware.SensorManager
import app.guard.CrashGuard
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object DeviceInfo {
    @JvmField
    var cachedConfig: TrackingConfig? = null

    @JvmField
    var sensorManager: SensorManager? = null

    @Volatile
    @JvmField
    var initialized = false

    /** Random session ID, generated on first request. */
    @JvmField
    var sessionId: String? = null

    @JvmField
    val stateHolder = TrackingState()

    /**
     * Starts true and `running` starts false, and both are atomic so threads can flip them without
     * locking.
     */
    @JvmField
    val enabled = AtomicBoolean(true)

    @JvmField
    val running = AtomicBoolean(false)

    @JvmStatic
    val currentSessionId: String?
        get() {
            if (CrashGuard.isCrashing(DeviceInfo::class.java)) {
                return null
            }

            try {
                if (sessionId == null) {
                    sessionId = UUID.randomUUID().toString()
                }
                return sessionId
            } catch (th: Throwable) {
                CrashGuard.handleThrowable(DeviceInfo::class.java, th)
                return null
            }
        }
}
