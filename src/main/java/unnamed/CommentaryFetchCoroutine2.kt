/*
 * Fetches commentary for one target id, loads comments for every nested item, puts the target's
 * activities first and subscribes to the activity ids they reference. A failed mapping is returned
 * as the pair's second element rather than thrown, and success returns the ordered list with a
 * null error.
 */
package unnamed

import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope

internal class CommentaryFetchCoroutine2(
    private val repository: CommentaryRepository,
    private val targetId: String
) : suspend (CoroutineScope) -> Pair<LinkedList<ActivityItem>?, Throwable?> {

    override suspend fun invoke(scope: CoroutineScope): Pair<LinkedList<ActivityItem>?, Throwable?> {
        val response = repository.service.fetchCommentary(listOf(targetId), false)
        return when (val result = FlapResultUtils.mapToResult(response, CommentaryResponseMapper(0))) {
            is ResultSupplier.Success -> {
                val activities = result.target
                for (activityItem in activities) {
                    for (group in activityItem.items) {
                        for (item in group.items) {
                            repository.fetchItemComments(item, targetId)
                        }
                    }
                }

                // Activities of the requested target come first, in their original order
                val observableThreads = LinkedList<ActivityItem>()
                var frontIndex = 0
                for (activityItem in activities) {
                    if (activityItem.activityId == targetId) {
                        // frontIndex counts the target activities placed so far, so inserting at
                        // it keeps them in order ahead of the rest; e.g. [A, T1, B, T2] becomes
                        // [T1, T2, A, B].
                        observableThreads.add(frontIndex, activityItem)
                        frontIndex++
                    } else {
                        observableThreads.add(observableThreads.size, activityItem)
                    }
                }

                // The linked set keeps targetId first and drops duplicate referenced ids, and only
                // ids starting with "activity" are added.
                val activityIds = linkedSetOf(targetId)
                for (activityItem in observableThreads) {
                    activityItem.referencedIds.filter { it.startsWith("activity") }.toCollection(activityIds)
                }
                repository.activitySubscriber.subscribe(activityIds)
                Pair(observableThreads, null)
            }
            is ResultSupplier.Failure -> Pair(null, result.error)
        }
    }
}
