/*
 * Fetches activity for the item ids and maps the response with toActivityItems. It returns the
 * list only for ApiResult.Success, and null otherwise.
 */
package unnamed

import java.util.LinkedList

internal class FetchActivityLambda(
    private val repository: ActivityRepository,
    private val itemIds: Collection<String>
) {
    suspend operator fun invoke(): LinkedList<*>? {
        val result = mapToResult(repository.service.getActivity(itemIds)) { it.toActivityItems() }
        return (result as? ApiResult.Success<*>)?.value as LinkedList<*>?
    }
}
