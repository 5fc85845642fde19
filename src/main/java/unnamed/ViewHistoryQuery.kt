/*
 * Builds a parameterised SELECT over view_history, runs it on the given connection, and maps every
 * row to a ViewHistoryEntity. The query class picks the SQL and binds values in placeholder order.
 * readViewHistory does the row mapping and is internal, so other queries in the module can use it
 * too.
 */
package unnamed

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import flipboard.history.ViewHistoryEntity
import flipboard.model.FeedItem
import flipboard.model.toValidItem

/**
 * One page of history after the viewsLimitStart time (before it when sorting newest first), with
 * the search text matched against title, publisher and domain when given.
 */
class ViewHistoryQuery(
    private val searchText: String?,
    private val sortNewestToOldest: Boolean,
    private val viewsLimitStart: Long,
    private val limit: Int,
) : (SQLiteConnection) -> List<ViewHistoryEntity> {
    override fun invoke(connection: SQLiteConnection): List<ViewHistoryEntity> {
        // Null or empty search text adds no filter, and then no pattern is bound either.
        val search = if (searchText.isNullOrEmpty()) "" else " AND (title LIKE ? OR publisher_name LIKE ? OR domain_name LIKE ?)"
        val sql = if (sortNewestToOldest) {
            "SELECT * FROM view_history WHERE time_viewed < ?$search ORDER BY time_viewed DESC LIMIT ?"
        } else {
            "SELECT * FROM view_history WHERE time_viewed > ?$search ORDER BY time_viewed ASC LIMIT ?"
        }
        // Placeholders are bound in SQL order: the start time at 1, the pattern at 2 to 4 when
        // searching, then the limit. Searching "cat" binds %cat% three times and the limit at 5.
        // Without a search the limit goes at 2. use closes the statement afterwards.
        return connection.prepare(sql).use { statement ->
            var index = 1
            statement.bindLong(index++, viewsLimitStart)
            if (search.isNotEmpty()) {
                repeat(3) { statement.bindText(index++, "%$searchText%") }
            }
            statement.bindLong(index, limit.toLong())
            readViewHistory(statement)
        }
    }
}

/**
 * Looks up each column index once by name, throwing if a column is missing, then steps through
 * every row. Title, publisher and domain may be SQL NULL. Id, time and item type are read as
 * non-null.
 */
internal fun readViewHistory(statement: SQLiteStatement): List<ViewHistoryEntity> {
    val id = getColumnIndexOrThrow(statement, "id")
    val timeViewed = getColumnIndexOrThrow(statement, "time_viewed")
    val validItem = getColumnIndexOrThrow(statement, "valid_item")
    val title = getColumnIndexOrThrow(statement, "title")
    val publisherName = getColumnIndexOrThrow(statement, "publisher_name")
    val domainName = getColumnIndexOrThrow(statement, "domain_name")
    val itemType = getColumnIndexOrThrow(statement, "item_type")
    val entries = ArrayList<ViewHistoryEntity>()
    while (statement.step()) {
        // A stored item that fails to parse or validate aborts the whole read with
        // ValidItemException; the row is not skipped.
        val item = JsonHelper.fromJson(FeedItem::class.java, statement.getText(validItem))?.toValidItem(false)
            ?: throw ValidItemException("Failed to parse valid item from database")
        entries.add(
            ViewHistoryEntity(
                statement.getText(id),
                statement.getLong(timeViewed),
                item,
                if (statement.isNull(title)) null else statement.getText(title),
                if (statement.isNull(publisherName)) null else statement.getText(publisherName),
                if (statement.isNull(domainName)) null else statement.getText(domainName),
                statement.getText(itemType),
            )
        )
    }
    return entries
}
