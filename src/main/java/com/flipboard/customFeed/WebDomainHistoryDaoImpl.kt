/*
 * Room data access for the webdomain_history table. The two reads wrap a query object and run it
 * through performSuspending as read-only, outside a transaction. sendBatch wraps the entity and
 * this DAO in FetchedEntityRequest and runs it writable, inside a transaction. insertionAdapter is
 * built once in init and kept for the life of the DAO.
 */
package com.flipboard.customFeed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import unnamed.DomainHistoryQuery
import unnamed.FetchedEntityRequest
import unnamed.RecentWebDomainsQuery
import unnamed.RequestSender
import unnamed.WebdomainHistoryEntity

@Suppress("unused")
internal class WebDomainHistoryDaoImpl(
    database: RoomDatabase,
) : RequestSender {
    private val __db: RoomDatabase = database
    /**
     * Assigned once in init and internal, so other code in the module can reach the same adapter.
     */
    internal val insertionAdapter: EntityInsertAdapter<WebdomainHistoryEntity>

    init {
        this.insertionAdapter = HistoryInsertionAdapter()
    }

    private class HistoryInsertionAdapter : EntityInsertAdapter<WebdomainHistoryEntity>() {

        /**
         * INSERT OR REPLACE deletes any row that conflicts on a unique key and inserts the new
         * one, so a repeated key overwrites instead of failing.
         */
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `webdomain_history` (`domainSource`,`hit_count`) VALUES (?,?)"

        override fun bind(
            statement: SQLiteStatement,
            entity: WebdomainHistoryEntity,
        ) {
            // Placeholders are 1-based and follow the column list: 1 is domainSource and 2 is
            // hit_count.
            statement.bindText(1, entity.domainSource)
            val _tmpCount = entity.hitCount
            // A null hitCount is stored as SQL NULL, not 0.
            if (_tmpCount == null) {
                statement.bindNull(2)
            } else {
                statement.bindLong(2, _tmpCount)
            }
        }
    }


    // Loads the history entries stored for a domain
    override suspend fun sendRequest(id: String): List<WebdomainHistoryEntity> = DomainHistoryQuery(id)
        .run {
            // The flags are read-only true and transaction false.
            performSuspending(__db, true, false, this)
        }

    // Loads at most the given number of history entries
    override suspend fun sendRequestById(id: Int): List<WebdomainHistoryEntity> = RecentWebDomainsQuery(id)
        .run {
            // The same read mode applies, with id used as the row limit.
            performSuspending(__db, true, false, this)
        }

    // Inserts or replaces a single WebdomainHistoryEntity
    override suspend fun sendBatch(entity: WebdomainHistoryEntity): Long = FetchedEntityRequest(
        caller = this@WebDomainHistoryDaoImpl,
        entity = entity)
        .run { performSuspending(__db, false, true, this) }

    companion object {
        /**
         * Empty list: the DAO needs no type converters, as the database reports in
         * getRequiredTypeConverterClasses.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
