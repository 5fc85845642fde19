/*
 * Predicate object that keeps only coroutine jobs that have not yet completed.
 */
package unnamed

import kotlinx.coroutines.Job as Completable

object NotCompletedFilter : (Completable) -> Boolean {
    override operator fun invoke(entry: Completable): Boolean {
        return !entry.isCompleted
    }
}
