/*
 * Suspending history access: two methods return a page of entities from a start time, sort order
 * and limit, the second also taking search text. The third takes a single entity.
 */
package unnamed

import flipboard.history.ViewHistoryEntity

interface ViewHistoryQueries {
    suspend fun insertViewRecord(viewsLimitStart: Long, sortNewestToOldest: Boolean, limit: Int): List<ViewHistoryEntity>

    suspend fun insertViewHistory(viewsLimitStart: Long, sortNewestToOldest: Boolean, searchText: String?, limit: Int): List<ViewHistoryEntity>

    suspend fun runInTransaction(item: ViewHistoryEntity)
}
