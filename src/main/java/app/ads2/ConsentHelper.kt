package app.ads2

import android.content.Context
import android.preference.PreferenceManager
import ck.q_2
import com.android.billingclient.api.r_2
import com.google.android.gms.internal.consent_sdk.zzc
import com.google.android.gms.internal.consent_sdk.zzl

class ConsentHelper(val context: Context) {
    val consentInfo: zzl = zzc.zza(context).zzb()

    var consentGiven = false

    companion object {
        // Bit strings are indexed from 1
        @JvmStatic
        fun hasConsentBit(purposeOrVendor: Int, bitString: String): Boolean {
            // Position n reads character n-1. A string shorter than n, including the empty
            // default, counts as no consent.
            return bitString.length >= purposeOrVendor && bitString[purposeOrVendor - 1] == '1'
        }
    }

    /**
     * Missing preference keys read as empty strings, which always leads to a false result.
     */
    fun hasConsent(): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val purposeConsent = preferences.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsent = preferences.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorLI = preferences.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeLI = preferences.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

        val vendorId = 755

        val vendorLiBit = hasConsentBit(vendorId, vendorLI)
        val vendorConsentBit = hasConsentBit(vendorId, vendorConsent)

        for (i in r_2.u(1) as Iterable<Int>)
            if (!hasConsentBit(i, purposeConsent)) return false

        if (!vendorConsentBit) return false

        // Each of purposes 2, 7, 9 and 10 passes through legitimate interest plus the vendor's
        // interest bit, or through consent plus the vendor's consent bit.
        for (i in q_2.L(2, 7, 9, 10) as Iterable<Int>) {
            if ((hasConsentBit(i, purposeLI) && vendorLiBit) ||
                (hasConsentBit(i, purposeConsent) && vendorConsentBit)
            )
                continue

            return false
        }

        return true
    }
}
