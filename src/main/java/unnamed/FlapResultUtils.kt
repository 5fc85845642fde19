/*
 * Turns network-layer results into API results. getSuccessBody returns a body only when the
 * transport call succeeded and the body's own success flag is set. mapToResult maps each network
 * result case to an ApiResult: an unsuccessful body's error code picks a failure type, 418 becomes
 * Teapot, and network errors keep their cause.
 */
package unnamed

import com.flipboard.networking.flap.data.FlapResult

fun <T : FlapResult> getSuccessBody(result: NetworkResult<T, *>): T? {
    // Returns null both for non-success network results and for successful responses whose body
    // reports success = false.
    return if (result is NetworkResult.Success<T> && result.value.success) {
        result.value
    } else null
}

@Suppress("UNCHECKED_CAST")
fun <T, R> mapToResult(
    response: NetworkResult<T, *>,
    map: (T) -> R?
): ApiResult<R> {
    return when (response) {
        // outer success: inner response may be success or failure
        is NetworkResult.Success<T> -> {
            val body = response.value

            if (body is FlapResult) {
                if (!body.success) {
                    // inner error
                    val error = when (body.errorCode) {
                        // Only these three error codes get wrapped failure types; any other code
                        // on an unsuccessful body becomes a generic error.
                        1109 -> WrappedFailure.TimeoutFailure(null)
                        1102 -> WrappedFailure.RetryableFailure(null)
                        1108 -> WrappedFailure.FatalFailure(null)
                        else -> ApiError.Generic(null)
                    }
                    // The failing body is kept as the raw value, unlike every other failure path
                    // here.
                    return ApiResult.Failure(error, null, null, body)
                }
            }

            // on success, try to map the content
            val content = map(body) ?: body

            // When map returns null the unmapped body is used instead, so the failure below is
            // reached only when the body itself is null; for example, map returning null for body
            // X still yields Success(X) cast to R.
            if (content != null)
                return ApiResult.Success(content as R)

            // neither a mapped value nor a body
            ApiResult.Failure(
                error = ApiError.Generic(Exception("Invalid body: $body")),
                correlationToken = null,
                requestId = null,
                rawValue = null,
            )
        }
        // server error responses, with 418 reported separately
        is NetworkResult.ServerError -> {
            if (response.code == 418)
                return ApiResult.Failure(
                    error = ApiError.Teapot(null),
                    correlationToken = null,
                    requestId = null,
                    rawValue = null,
                )

            // Non-418 server errors carry the HTTP status in code; the 418 branch above leaves it
            // out.
            ApiResult.Failure(
                error = ApiError.Generic(
                    Exception("Server error: ${response.code}")
                ),
                correlationToken = null,
                requestId = null,
                rawValue = null,
                code = response.code,
            )
        }
        // network failures
        is NetworkResult.NetworkError -> ApiResult.Failure(
            error = ApiError.Network(response.error),
            correlationToken = null,
            requestId = null,
            rawValue = null,
        )
        is NetworkResult.UnknownError -> ApiResult.Failure(
            error = ApiError.Generic(response.error),
            correlationToken = null,
            requestId = null,
            rawValue = null,
        )
    }
}
