package unnamed

import com.flipboard.data.models.Commentary
import com.flipboard.networking.flap.data.FlapResult

suspend fun FlagCommentCoroutine(
    repository: CommentaryRepository,
    request: CommentRequest,
    commentary: Commentary
): FlapResult {
    val api = repository.service
    val authorization = request.accessToken
    val serviceUrl = request.serviceUrl
    val authToken = request.fallbackUrl
    val url = commentary.sourceURL
    val reportType = "reportComment"
    val contentKey = commentary.id
    // The user id is sent only for comments whose service is "flipboard".
    val commentService = if (commentary.service == "flipboard") commentary.userId else null
    // serviceUrl falls back to request.fallbackUrl when it is null.
    val cw = api.flagItem(authorization, serviceUrl ?: authToken, url, reportType, contentKey, commentService)
    return when (cw) {
        is ApiResult.Failure -> {
            val result = FlapResult()
            result.success = false
            result.errorMessage = cw.error()?.message
            result
        }
        is ApiResult.Success -> cw.value as FlapResult
    }
}
