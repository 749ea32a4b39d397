package ixvelio.app.valvotec.data

/** App information read from the remote CONFIG value, next to [FetchConfig]. */
data class AppConfig(
    val latestAppVersion: String? = null,
)
