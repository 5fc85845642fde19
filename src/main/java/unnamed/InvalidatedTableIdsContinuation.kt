/*
 * Reads the observer's invalidated table ids inside an immediate transaction. It returns an empty
 * set when a refresh is pending or when an `SQLException` is thrown.
 */
package unnamed

import android.database.SQLException

suspend fun TransactionConnection.invalidatedTableIds(observer: TableInvalidationTracker): Set<Int> {
    val refreshCalled = hasPendingRefresh()
    return if (refreshCalled) {
        emptySet()
    } else try {
        runInTransaction(TransactionConnection.TransactionType.IMMEDIATE) {
            observer.getInvalidatedTableIds(it)
        }
    } catch (e: SQLException) {
        emptySet()
    }
}
