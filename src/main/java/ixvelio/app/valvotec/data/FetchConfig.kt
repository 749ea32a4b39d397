package ixvelio.app.valvotec.data

/** Remote CONFIG: the Remote Config fetch interval and how long a backend JWT stays valid. */
data class FetchConfig(
    val fetchIntervalInHours: Long? = null,
    val jwtDurationInMinutes: Int? = null,
) {
    companion object {
        /** Used when CONFIG is missing or cannot be read. */
        val defaultConfig = FetchConfig(fetchIntervalInHours = 12L, jwtDurationInMinutes = 5)
    }
}
