package app.catalog

class DeviceInfoSubmitter(
  val billing: BillingRepository,
  val android_id: String?,
  val device_id: String,
  val country: String?,
  val request_time: Long,
  val model: String?,
  val os_version: String?,
  val signature: String,
)

/**
 * A null android_id, country, model or os_version throws NullPointerException here.
 */
suspend fun DeviceInfoSubmitter.submit() = billing.purchaseListener.submitDeviceInfo(
  android_id = android_id!!,
  os = "android",
  device_id = device_id,
  country = country!!,
  request_time = request_time,
  model = model!!,
  os_version = os_version!!,
  app_version = "4.3.2",
  praw = 0,
  signature = signature,
)
