/*
 * Concrete Room database covering the single webdomain_history table. It supplies the open
 * delegate, and invalidation tracking and clearing limited to that table. It declares no
 * auto-migrations and hands out one lazily built DAO, which needs no type converters.
 */
package com.flipboard.customFeed

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass
import unnamed.DaoFactory
import unnamed.RequestSender
import unnamed.WebDomainHistoryOpenDelegate

@Suppress("unused")
internal class WebDomainHistoryDatabase_Impl :
    WebDomainHistoryDatabase() {
    /**
     * Built on the first webDomainHistoryDao() call and reused afterwards, with a synchronized
     * default lazy.
     */
    private val daoLazy = lazy(DaoFactory(this))

    override fun createOpenDelegate(): RoomOpenDelegate = WebDomainHistoryOpenDelegate(this)

    /**
     * Empty maps: no shadow tables and no views are tracked, only webdomain_history.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "webdomain_history")

    override fun clearAllTables() {
        // false tells Room there are no foreign keys to account for while clearing.
        performClear(false, "webdomain_history")
    }

    /**
     * Hands the open connection to Room's invalidation-tracker setup.
     */
    fun initialize(db: SQLiteConnection) = internalInitInvalidationTracker(db)

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
        mutableSetOf()

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        arrayListOf<Migration>()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val converters = LinkedHashMap<KClass<*>, List<KClass<*>>>()
        // Keyed by the DAO interface type.
        converters.put(RequestSender::class, WebDomainHistoryDaoImpl.getRequiredConverters())
        return converters
    }

    override fun webDomainHistoryDao(): RequestSender = daoLazy.value
}
