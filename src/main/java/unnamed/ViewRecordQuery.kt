/*
 * A history page query with no search filter.
 */
package unnamed

import androidx.sqlite.SQLiteConnection
import flipboard.history.ViewHistoryEntity

/**
 * One page of history without a search filter.
 */
class ViewRecordQuery(
    private val sortNewestToOldest: Boolean,
    private val viewsLimitStart: Long,
    private val limit: Int,
) : (SQLiteConnection) -> List<ViewHistoryEntity> {
    /**
     * Passes a null search text to ViewHistoryQuery, so only the start time and the limit are
     * bound.
     */
    override fun invoke(connection: SQLiteConnection): List<ViewHistoryEntity> =
        ViewHistoryQuery(null, sortNewestToOldest, viewsLimitStart, limit).invoke(connection)
}
