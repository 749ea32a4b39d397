/*
 * Gathers device details, signs them and submits them as a transaction log. It reads ANDROID_ID,
 * the saved country code, the time in seconds, the model and the OS release, and hashes them
 * together with the fixed os and version into an MD5 signature. It then hands everything to
 * DeviceInfoSubmitter.submit inside safeApiCall, and catches and logs any exception.
 */
package app.catalog

import android.os.Build
import android.provider.Settings
import auth.token.safeApiCall
import ixvelio.app.valvotec.ValvoTecApplication
import timber.log.Timber
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale
import kotlinx.coroutines.coroutineScope

class DeviceReportTask(val device_id: String, val billing: PremiumBillingManager)

suspend fun DeviceReportTask.report() {
  try {
    val billing = this@report.billing
    val android_id = Settings.Secure.getString(
      billing.context.contentResolver,
      Settings.Secure.ANDROID_ID
    )
    // Mode 0 is MODE_PRIVATE; without a saved COUNTRY_CODE the default locale's country is used.
    val country =
      ValvoTecApplication.instance.getSharedPreferences("snap_edit", 0)
        .getString("COUNTRY_CODE", null) ?: Locale.getDefault().country
    // Unix seconds, not milliseconds; the same value is both signed and sent.
    val request_time = System.currentTimeMillis() / 1000
    val model = Build.MODEL
    val os_version = Build.VERSION.RELEASE
    // MD5 of the "|"-joined request fields, as 32 hex digits
    val signature = listOf(
      android_id,
      "android",
      device_id,
      country,
      request_time,
      model,
      os_version,
      "4.3.2",
    ).joinToString("|").let {
      val md = MessageDigest.getInstance("MD5")
      // Signum 1 keeps the number positive; toString(16) drops leading zeros, so a digest whose
      // first byte is 0x0f gives 31 digits and padStart adds one '0'.
      val number = BigInteger(1, md.digest(it.toByteArray()))
      number.toString(16).padStart(32, '0')
    }
    coroutineScope { safeApiCall {
      DeviceInfoSubmitter(
        billing = this@report.billing,
        android_id = android_id,
        device_id = device_id,
        country = country,
        request_time = request_time,
        model = model,
        os_version = os_version,
        signature = signature,
      ).submit()
    } }
  } catch (e: Exception) {
    // A Timber tag applies only to the next log call.
    Timber.tag("LogService")
    Timber.e(e, "Unable to submit acknowledgePurchase")
    Timber.e(e)
  }
}
