package sl

import android.app.Activity
import app.ads2.ConsentHelper
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Consent-info update success of ConsentFlow.initAds (kind 9): shows the consent form when one is
 * required, then resumes with whether ads may be requested. The continuation may already have
 * been resumed by stored consent, so it is resumed only while still active.
 */
class ConsentInfoUpdateSuccessListener(
    val helper: ConsentHelper,
    val activity: Activity,
    val continuation: CancellableContinuation<Boolean>,
    val kind: Int,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
            if (formError == null) helper.consentGiven = helper.consentInfo.canRequestAds()
            if (continuation.isActive) continuation.resume(helper.consentInfo.canRequestAds())
        }
    }
}
