/*
 * Result of a backend call: ApiSuccess with the body, or ApiError with the app's error code.
 */
package app.result

sealed class ApiResult<out T>
