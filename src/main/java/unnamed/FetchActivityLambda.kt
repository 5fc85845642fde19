package unnamed

import java.util.LinkedList

internal class FetchActivityLambda(
    private val repository: ActivityRepository,
    private val itemIds: Collection<String>
) {
    suspend operator fun invoke(): LinkedList<*>? {
        val result = repository.service.getActivity(itemIds).mapToResult(ActivityMapper(0))
        // Any outcome other than Success yields null instead of an error.
        return (result as? Outcome.Success<*>)?.value as LinkedList<*>?
    }
}
