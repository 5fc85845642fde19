/*
 * Inserts the one entity through the dao's insert adapter on whatever connection it is invoked
 * with.
 */
package unnamed

import androidx.sqlite.SQLiteConnection
import flipboard.history.ViewHistoryEntity

class ViewHistoryInsertTask(private val dao: ViewHistoryDao, private val item: ViewHistoryEntity) : (SQLiteConnection) -> kotlin.Unit {
    override fun invoke(connection: SQLiteConnection) {
        dao.insertAdapter.insert(connection, item)
    }
}
