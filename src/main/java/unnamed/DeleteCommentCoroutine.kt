/*
 * Removes a reply from a commentary thread through the service. On success it evicts that
 * commentary's cached activity and returns the server's result.
 */
package unnamed

import com.flipboard.networking.flap.data.FlapResult

class DeleteCommentCoroutine(
    val repository: CommentaryRepository,
    val commentaryId: String,
    val commentId: String
) {

    suspend fun run(): FlapResult {
        return when (val response = repository.service.removeReply(commentaryId, commentId)) {
            // A failed call becomes a FlapResult with success false and the response's text as its
            // message.
            !is NetworkResult.Success -> {
                val flapResult = FlapResult()
                flapResult.success = false
                flapResult.errorMessage = response.toString()
                flapResult
            }
            is NetworkResult.Success -> {
                repository.threadCache.activityCache.remove(commentaryId)
                response.value
            }
        }
    }
}
