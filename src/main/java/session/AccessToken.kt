package session

/** A signed backend token and the time it expires, in epoch milliseconds. */
data class AccessToken(val token: String, val expirationTimeMillis: Long)
