package wi

import app.ads2.ConsentHelper
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import timber.log.Timber

/**
 * Consent-info update failure of ConsentFlow.initAds (kind 11): logs the error and resumes with
 * whether the consent stored earlier still allows ads (only while the continuation is active).
 */
class SnackAction(
    val kind: Int,
    val continuation: CancellableContinuation<Boolean>,
    val helper: ConsentHelper,
) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        Timber.Forest.w("Consent info update failed: %s", formError.message)
        if (continuation.isActive) continuation.resume(helper.consentInfo.canRequestAds())
    }
}
