/*
 * Judges from the IAB TCF strings in default shared preferences whether vendor 755 is covered.
 * Purpose 1 consent and vendor consent are required. Purposes 2, 7, 9 and 10 each need either
 * consent or legitimate interest.
 */
package app.ads2

import android.content.Context
import android.preference.PreferenceManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentHelper(val context: Context) {
    val consentInfo: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    var consentGiven = false

    companion object {
        // Bit strings are indexed from 1
        @JvmStatic
        fun hasConsentBit(purposeOrVendor: Int, bitString: String): Boolean {
            // The length check makes short or empty strings read as no consent; for example,
            // purpose 2 in "0100" reads index 1 and gives true.
            return bitString.length >= purposeOrVendor && bitString[purposeOrVendor - 1] == '1'
        }
    }

    fun hasConsent(): Boolean {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val purposeConsent = preferences.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsent = preferences.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorLI = preferences.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeLI = preferences.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

        val vendorId = 755

        val vendorLiBit = hasConsentBit(vendorId, vendorLI)
        val vendorConsentBit = hasConsentBit(vendorId, vendorConsent)

        for (i in listOf(1))
            if (!hasConsentBit(i, purposeConsent)) return false

        if (!vendorConsentBit) return false

        for (i in listOf(2, 7, 9, 10)) {
            // vendorConsentBit is already known to be true here, so the second test reduces to the
            // purpose's own consent bit.
            if ((hasConsentBit(i, purposeLI) && vendorLiBit) ||
                (hasConsentBit(i, purposeConsent) && vendorConsentBit)
            )
                continue

            return false
        }

        return true
    }
}
