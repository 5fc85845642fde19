/*
 * Reads webdomain_history rows whose domainSource equals the argument, mapping each to a
 * WebdomainHistoryEntity.
 */
package unnamed

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

class DomainHistoryQuery(private val domainSource: String?) : (SQLiteConnection) -> List<WebdomainHistoryEntity> {
    override fun invoke(connection: SQLiteConnection): List<WebdomainHistoryEntity> =
        connection.prepare("SELECT * FROM webdomain_history WHERE domainSource=? ").use { statement ->
            if (domainSource == null) statement.bindNull(1) else statement.bindText(1, domainSource)
            // A null argument is bound as NULL, and SQL's = never matches NULL, so it yields an
            // empty list.
            val sourceColumn = getColumnIndexOrThrow(statement, "domainSource")
            val hitCountColumn = getColumnIndexOrThrow(statement, "hit_count")
            val entries = ArrayList<WebdomainHistoryEntity>()
            while (statement.step()) {
                // A NULL hit_count stays null rather than becoming 0.
                val hitCount = if (statement.isNull(hitCountColumn)) null else statement.getLong(hitCountColumn)
                entries.add(WebdomainHistoryEntity(statement.getText(sourceColumn), hitCount))
            }
            entries
        }
}
