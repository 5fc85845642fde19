/*
 * Room data-access object for view history. Each operation runs through performSuspending against
 * the shared database. Both insertView… methods run read-only and outside a transaction, each
 * passing its paging, sort and optional search arguments to a query object. runInTransaction
 * writes one entity inside a transaction. The nested adapter supplies the insert SQL and binds an
 * entity's seven columns in order.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import flipboard.history.ViewHistoryEntity

class ViewHistoryDao(
  val database: RoomDatabase
) : ViewHistoryQueries {
  val insertAdapter = ViewHistoryInsertionAdapter()

  override suspend fun insertViewRecord(
    viewsLimitStart: Long,
    sortNewestToOldest: Boolean,
    limit: Int
  ) = performSuspending(
    database, true, false,
    ViewRecordQuery(sortNewestToOldest, viewsLimitStart, limit)
  )

  override suspend fun insertViewHistory(
    viewsLimitStart: Long,
    sortNewestToOldest: Boolean,
    searchText: String?,
    limit: Int
  ) = performSuspending(
    database, true, false,
    ViewHistoryQuery(searchText, sortNewestToOldest, viewsLimitStart, limit)
  )

  override suspend fun runInTransaction(item: ViewHistoryEntity) = performSuspending(
    database, false, true,
    ViewHistoryInsertTask(this@ViewHistoryDao, item)
  )

  class ViewHistoryInsertionAdapter : EntityInsertAdapter<ViewHistoryEntity>() {
    // On a unique-key conflict, INSERT OR REPLACE overwrites the old row instead of failing.
    // Placeholder order matches the bind indexes below.
    override fun createQuery(): String = "INSERT OR REPLACE INTO `view_history` (`id`,`time_viewed`,`valid_item`,`title`,`publisher_name`,`domain_name`,`item_type`) VALUES (?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: ViewHistoryEntity) {
      statement.bindText(1, entity.id)
      statement.bindLong(2, entity.timeViewed)
      // A null JSON result throws before the statement runs, so the insert fails rather than
      // storing no item.
      val validItemJson = JsonHelper.toJson(entity.validItem.data.item)
        ?: throw ValidItemException("Failed to convert valid item to JSON string")
      statement.bindText(3, validItemJson)

      val title = entity.title
      // Title, publisher and domain bind SQL NULL when absent, while id, time, item JSON and item
      // type are always bound.
      if (title == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, title)
      }

      val publisherName = entity.publisherName
      if (publisherName == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, publisherName)
      }

      val domainName = entity.domainName
      if (domainName == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, domainName)
      }

      statement.bindText(7, entity.itemType)
    }
  }
}
