package unnamed

import com.flipboard.networking.flap.data.FlapResult

class DeleteCommentCoroutine(
    val repository: CommentaryRepository,
    val commentaryId: String,
    val commentId: String
) {

    suspend fun run(): FlapResult {
        // Failure is turned into an unsuccessful FlapResult instead of throwing.
        return when (val response = repository.service.deleteComment(commentaryId, commentId)) {
            is ApiResult.Failure -> {
                val flapResult = FlapResult()
                flapResult.success = false
                flapResult.errorMessage = response.error()?.message
                flapResult
            }
            is ApiResult.Success -> {
                // The cached thread for this commentary is dropped only when the delete succeeds.
                repository.threadCache.invalidate(listOf(commentaryId))
                response.value as FlapResult
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
