package app.premium

import android.content.Context
import app.result.ApiSuccess
import config.AppContext
import auth.token.SubscriptionRepository
import auth.token.safeApiCall
import kotlinx.coroutines.coroutineScope
import ixvelio.app.valvotec.network.model.IpInfoModel

/**
 * CountryCodeLoader class fetches the country code from local storage (SharedPreferences) or the API if not available.
 */
class CountryCodeLoader(
    private val repository: SubscriptionRepository
) {
    /**
     * Load the country code, either from local storage or by fetching it from the API if it's not available locally.
     */
    suspend fun load() {
        var countryCode: String?
        val sharedPref = AppContext.get().getSharedPreferences("snap_edit", Context.MODE_PRIVATE)

        // Fetch country code from SharedPreferences
        countryCode = sharedPref.getString("COUNTRY_CODE", null)

        // If country code is available locally, return
        if (!countryCode.isNullOrEmpty()) {
            // A stored non-empty code is never refreshed by this method.
            return
        }

        // Fetch country code from API if not available locally
        val res = coroutineScope { safeApiCall { repository.fetchIpInfo(AppContext.get().getString(ixvelio.app.valvotec.R.string.ipinfo_endpoint)) } }
        // A failed request or an empty country stores nothing, so the next load retries the API.
        if (res is ApiSuccess<*>) {
            countryCode = (res.data as IpInfoModel?)?.country
            if (countryCode != null && countryCode.isNotEmpty()) {
                val sharedPref = AppContext.get().getSharedPreferences("snap_edit", Context.MODE_PRIVATE)

                // Store the country code in SharedPreferences
                sharedPref.edit().putString("COUNTRY_CODE", countryCode).apply()
            }
        }
    }
}
