/*
 * Connection callback that inserts one history entity through the DAO's insertion adapter and
 * returns the id it reports.
 */
package unnamed

import androidx.sqlite.SQLiteConnection
import com.flipboard.customFeed.WebDomainHistoryDaoImpl

internal class FetchedEntityRequest(
    private val caller: WebDomainHistoryDaoImpl,
    private val entity: WebdomainHistoryEntity,
) : (SQLiteConnection) -> Long {
    override fun invoke(connection: SQLiteConnection): Long = caller.insertionAdapter.insertAndReturnId(connection, entity)
}
