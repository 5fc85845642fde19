/*
 * Flags a comment through the repository's service by passing the target's itemId, the section's
 * remoteid, the comment's source URL, the fixed type "reportComment" and the comment id to
 * flagItem. A success returns the service's own FlapResult. Any other network result becomes a
 * failed FlapResult whose errorMessage is that result's text.
 */
package unnamed

import com.flipboard.data.models.Commentary
import com.flipboard.networking.flap.data.FlapResult

suspend fun FlagCommentCoroutine(
    repository: CommentaryRepository,
    request: CommentaryTarget,
    commentary: Commentary
): FlapResult {
    val api = repository.service
    val authorization = request.itemId
    val serviceUrl = request.section.remoteid
    val url = commentary.sourceURL
    val reportType = "reportComment"
    val contentKey = commentary.id
    // The userId is sent only when the comment's service is exactly "flipboard"; any other service
    // passes null.
    val commentService = if (commentary.service == "flipboard") commentary.userId else null
    val cw = api.flagItem(authorization, serviceUrl, url, reportType, contentKey, commentService)
    return when (cw) {
        !is NetworkResult.Success -> {
            val result = FlapResult()
            result.success = false
            result.errorMessage = cw.toString()
            result
        }
        is NetworkResult.Success -> cw.value
    }
}
