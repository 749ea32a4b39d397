/*
 * Resumes the waiting coroutine with Unit when Mobile Ads initialization completes, without
 * inspecting the adapter statuses it reports.
 */
package app.ads2

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class AdsInitListener(
    val continuation: CancellableContinuation<Unit>
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        continuation.resume(Unit)
    }
}
