/*
 * Success case of ApiResult; out T lets ApiSuccess<Int> serve as ApiResult<Number>.
 */
package app.result

data class ApiSuccess<out T>(val data: T) : ApiResult<T>() {
    override fun toString(): String = "Success(data=$data)"
}
