/*
 * Decides whether ads may be requested and starts the ad SDKs. When GDPR handling is enabled
 * remotely, initAds first refreshes UMP consent info and stops if ads cannot be requested. It then
 * passes a consent outcome, derived from the stored IAB TCF values, to each mediation partner.
 * After that it starts Mobile Ads and waits at most 30 seconds. isConsentReady repeats the request
 * decision synchronously for callers that show ads.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import com.adcolony.sdk.AdColonyAppOptions
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter
import com.google.ads.mediation.inmobi.InMobiConsent
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentRequestParameters
import com.inmobi.sdk.InMobiSdk
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.unity3d.ads.metadata.MetaData
import com.vungle.ads.VunglePrivacySettings
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONException
import org.json.JSONObject
import app.catalog.RemoteConfig
import timber.log.Timber
import wi.SnackAction

class ConsentFlow(val context: Context, val helper: ConsentHelper) {

    /**
     * Both managers are built only on first access of value, so creating a ConsentFlow creates no
     * ad objects.
     */
    val interstitialManager: Lazy<InterstitialManager> = lazy { InterstitialManager(context) }

    val rewardedManager: Lazy<RewardedManager> = lazy { RewardedManager(context) }

    fun isConsentReady(): Boolean {
        // Ads disabled always gives false; otherwise GDPR off, UMP permission or the consentGiven
        // flag each suffices. For example, with ads enabled, GDPR on, canRequestAds false and
        // consentGiven true, the result is true.
        return RemoteConfig.isAdsEnabled && (!RemoteConfig.isGdprEnabled || helper.consentInfo.canRequestAds() || helper.consentGiven)
    }

    /** An interstitial may follow a finished step (remove background) whenever ads may be requested. */
    fun shouldShowInterstitial(): Boolean = isConsentReady()

    suspend fun initAds(activity: Activity) {
        if (!RemoteConfig.isAdsEnabled) return
        if (RemoteConfig.isGdprEnabled) {
            // Both update listeners receive cont, and the Boolean it resumes with decides whether
            // setup goes on.
            val canRequestAds = suspendCancellableCoroutine<Boolean> { cont ->
                helper.consentInfo.requestConsentInfoUpdate(
                    activity,
                    ConsentRequestParameters.Builder().build(),
                    sl.ConsentInfoUpdateSuccessListener(helper, activity, cont, 9), // consentInfoUpdateSuccess
                    SnackAction(11, cont, helper) // consentInfoUpdateFailure
                )
                // If consent info already allows requesting ads, the flow continues at once
                // without waiting for the listeners.
                if (helper.consentInfo.canRequestAds()) cont.resume(true)
            }
            if (!canRequestAds) return
        }
        // A null result means Mobile Ads did not call back within 30000 ms; that case is logged
        // below rather than thrown.
        val result = withTimeoutOrNull(30000L) {
            suspendCancellableCoroutine<Unit> { cont ->
                runCatching {
                    if (RemoteConfig.isGdprEnabled) {
                        val preferences = PreferenceManager.getDefaultSharedPreferences(helper.context)
                        // A missing key reads as 0, so GDPR counts as not applying and gdprConsent
                        // becomes true without checking any purposes.
                        val gdprApplies = (1 == preferences.getInt("IABTCF_gdprApplies", 0))
                        val gdprConsent = !gdprApplies || helper.hasConsent()

                        MBridgeSDKFactory.getMBridgeSDK()
                            .setConsentStatus(context, if (gdprConsent) 1 else 0)
                        val appOptions = AdColonyMediationAdapter.getAppOptions()
                        appOptions.setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, gdprApplies)
                        appOptions.setPrivacyConsentString(AdColonyAppOptions.GDPR, if (gdprConsent) "1" else "0")

                        // Vungle Ads
                        val consentString =
                            preferences.getString("IABTCF_CmpSdkVersion", "") ?: ""
                        VunglePrivacySettings.setGDPRStatus(gdprConsent, consentString)

                        // Inmobi Ads
                        try {
                            val obj = JSONObject()
                            obj.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, gdprApplies)
                            obj.put("gdpr", if (gdprConsent) "1" else "0")
                            // The SDK itself is updated only if it is already running, while the
                            // adapter copy always receives the object.
                            if (InMobiSdk.isSDKInitialized()) InMobiSdk.updateGDPRConsent(obj)
                            InMobiConsent.updateGDPRConsent(obj)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        // Unity Ads
                        val metaData = MetaData(context)
                        metaData.set("gdpr.consent", gdprConsent)
                        metaData.commit()
                    }
                }.onFailure { Timber.Forest.e(it) }

                // This runs after runCatching, so a failing partner setup is only logged and never
                // blocks Mobile Ads initialization.
                MobileAds.initialize(context, AdsInitListener(cont))
            }
        }
        if (result == null) {
            Timber.Forest.e(Throwable("Cannot init ads sdk"))
        }
    }
}
