/*
 * Runs a Retrofit call and wraps the outcome as ApiSuccess or ApiError, turning thrown exceptions
 * into an error instead of letting them escape.
 */
package auth.token

import app.result.ApiError
import app.result.ApiResult
import app.result.ApiSuccess
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import timber.log.Timber

suspend fun <T> CoroutineScope.safeApiCall(
    block: suspend () -> Response<T>,
): ApiResult<T>? {
    return try {
        val response = block.invoke()
        val body = response.body()
        // A successful status with a null body still counts as an error carrying that status code.
        if (response.isSuccessful && body != null) {
            ApiSuccess(body)
        } else {
            ApiError(
                response.code(),
                Exception(response.message()),
                null,
                null,
            )
        }
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        Timber.Forest.apply {
            tag("LogService")
            d("end api call ${System.currentTimeMillis()}")
            e(exception)
        }
        ApiError(0, exception, null, null)
    }
}
