/*
 * Packs one device report and sends it to the subscription repository's logTransaction, with os
 * "android", version "4.3.2" and extend 0 fixed.
 */
package app.catalog

class DeviceInfoSubmitter(
  val billing: PremiumBillingManager,
  val android_id: String?,
  val device_id: String,
  val country: String?,
  val request_time: Long,
  val model: String?,
  val os_version: String?,
  val signature: String,
)

/**
 * The !! on android_id, country, model and os_version throws NullPointerException before the call
 * if any of them is null.
 */
suspend fun DeviceInfoSubmitter.submit() = billing.subscriptionRepository.logTransaction(
  deviceId = android_id!!,
  os = "android",
  subId = device_id,
  country = country!!,
  currentTime = request_time,
  phoneName = model!!,
  osVersion = os_version!!,
  version = "4.3.2",
  extend = 0,
  signature = signature,
)
