/*
 * Blocks a comment's author through the repository's service. Invoking it returns a FlapResult: on
 * failure a new result with success false and the error's message; on success the service's value,
 * after the comment id has been added to the hidden item store.
 */
package unnamed

import com.flipboard.networking.flap.data.FlapResult

internal class CommentaryBlockCoroutine(
    private val repository: CommentaryRepository,
    val authorId: String,
    private val commentaryId: String,
) {

    suspend operator fun invoke(): FlapResult? {
        val cw1 = mapToResult(repository.service.blockUsers(listOf(authorId), "flipboard")) { it }
        if (cw1 is ApiResult.Failure) {
            val flapResult = FlapResult()
            flapResult.success = false
            val l2 = cw1.error
            flapResult.errorMessage = l2?.message
            return flapResult
        } else if (cw1 is ApiResult.Success) {
            repository.hiddenItemStore.addAll(listOf(commentaryId))
            return cw1.value as FlapResult
        } else {
            Unreachable.unsupported()
            return null
        }
    }
}
