/*
 * Pairs a token string with its expiry time, and hashes both fields together.
 */
package app.model

data class AuthenticationToken(
    val token: String,
    val expiredAt: Long
) {
    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + expiredAt.hashCode()
        return result
    }
}
