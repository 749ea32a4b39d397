package ixvelio.app.valvotec.data

/** Remote VERSION_CONFIG. A null [title] or [message] falls back to the app's own text. */
data class VersionConfig(
    val isForceUpdate: Boolean? = null,
    val isNewUpdate: Boolean? = null,
    val title: String? = null,
    val message: String? = null,
    val url: String? = null,
)
