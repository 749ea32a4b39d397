package timesync

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Keeps the backend's clock, read from the Date header of a request to [baseUrl], so that tokens
 * expire by server time even when the device clock is off.
 */
class ServerTimeRepository(private val baseUrl: String) {

    val timeStore = TimeStore()

    /** A server time reading: the device clock plus the offset measured at the last refresh. */
    class ServerTime(val timeMillis: Long)

    inner class TimeStore {
        @Volatile
        private var offsetMillis: Long? = null

        fun current(): ServerTime? = offsetMillis?.let { ServerTime(System.currentTimeMillis() + it) }

        /** Measures the offset again; on failure the store stays as it was. */
        fun refresh() {
            try {
                OkHttpClient().newCall(Request.Builder().url(baseUrl).head().build()).execute().use { response ->
                    val serverDate = response.headers.getDate("Date") ?: return
                    offsetMillis = serverDate.time - System.currentTimeMillis()
                }
            } catch (e: Exception) {
                // No reachable server: the caller falls back to the device clock.
            }
        }
    }
}
