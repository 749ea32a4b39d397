/*
 * Failure case of ApiResult; statusCode and retryAfter may be null, and toString labels it Error.
 */
package app.result

data class ApiError(
    val errorCode: Int, val exception: Exception, val statusCode: Int?, val retryAfter: Long?
) : ApiResult<Nothing>() {
    override fun toString(): String =
        "Error(errorCode=$errorCode, exception=$exception, statusCode=$statusCode, retryAfter=$retryAfter)"
}
