/*
 * Runs a Retrofit call and maps each outcome to an ApiResult, with the constants below as the
 * first ApiError argument to tell HTTP, timeout and host failures apart.
 */
package auth.token

import app.result.ApiError
import app.result.ApiResult
import app.result.ApiSuccess
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import timber.log.Timber

/**
 * These codes lie outside the HTTP status range; the real status, when there is one, goes in the
 * third ApiError argument.
 */
internal const val ERROR_CODE_HTTP = 1400
internal const val ERROR_CODE_SOCKET_TIMEOUT = 1500
internal const val ERROR_CODE_UNKNOWN_HOST = 1600

// Runs the call at most twice; only a socket timeout leads to a second attempt
suspend fun <T> CoroutineScope.retryApiCall(
    block: suspend () -> Response<T>,
): ApiResult<T>? {
    var retry = 0
    while (retry <= 1) {
        try {
            val response = block.invoke()
            if (response.isSuccessful) {
                val body = response.body()
                // A success with no body is reported with the HTTP-class code and no status code.
                return if (body != null) {
                    ApiSuccess(body)
                } else {
                    ApiError(ERROR_CODE_HTTP, Exception(response.message()), null, null)
                }
            } else {
                val exception = Exception(response.message())
                val errorCode = response.code()
                val headers = response.headers()
                // Extract the value of 'retry-after' header
                val retryAfter = headers["retry-after"]?.let { it.toLongOrNull() }
                // The retry-after value, when the header is present, is passed along after
                // conversion; otherwise it is null.
                return ApiError(ERROR_CODE_HTTP, exception, errorCode, retryAfter)
            }
        } catch (exception: SocketTimeoutException) {
            Timber.e(exception)
            // On the first timeout the catch falls through to retry++ and the loop runs the block
            // again; a second timeout ends with the timeout code.
            if (retry == 1) {
                return ApiError(ERROR_CODE_SOCKET_TIMEOUT, exception, null, null)
            }
        } catch (exception: UnknownHostException) {
            Timber.w(exception)
            return ApiError(ERROR_CODE_UNKNOWN_HOST, exception, null, null)
        } catch (exception: SSLException) {
            // SSL failures share the unknown-host code, and connection refusals below share the
            // timeout code; neither is retried.
            Timber.w(exception)
            return ApiError(ERROR_CODE_UNKNOWN_HOST, exception, null, null)
        } catch (exception: ConnectException) {
            Timber.w(exception)
            return ApiError(ERROR_CODE_SOCKET_TIMEOUT, exception, null, null)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Timber.e(exception)
            return ApiError(ERROR_CODE_HTTP, exception, null, null)
        }
        retry++
    }
    val exception = Exception("Unable to execute api call")
    Timber.e(exception)
    return ApiError(0, Exception("Unable to execute api call"), null, null)
}
