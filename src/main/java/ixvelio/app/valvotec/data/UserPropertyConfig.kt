package ixvelio.app.valvotec.data

/** Remote Config keys whose values are copied into analytics user properties. */
data class UserPropertyConfig(
    val keys: List<String>? = null,
)
