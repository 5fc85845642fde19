/*
 * Each call creates a new WebDomainHistoryDaoImpl on the given database and returns it as a
 * RequestSender.
 */
package unnamed

import androidx.room.RoomDatabase
import com.flipboard.customFeed.WebDomainHistoryDaoImpl

internal class DaoFactory(private val database: RoomDatabase) : () -> RequestSender {
    override fun invoke(): RequestSender = WebDomainHistoryDaoImpl(database)
}
