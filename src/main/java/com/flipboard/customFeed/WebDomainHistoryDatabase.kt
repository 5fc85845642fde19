/*
 * Declares the Room database with its DAO accessor, plus a process-wide get() that builds the
 * instance through WebDomainHistoryDatabaseFactory.
 */
package com.flipboard.customFeed

import androidx.room.RoomDatabase
import unnamed.WebDomainHistoryDatabaseFactory
import unnamed.RequestSender

abstract class WebDomainHistoryDatabase : RoomDatabase() {

    abstract fun webDomainHistoryDao(): RequestSender

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls share one instance.
         */
        private val databaseHolder = lazy(WebDomainHistoryDatabaseFactory())
        fun get(): WebDomainHistoryDatabase = databaseHolder.value as WebDomainHistoryDatabase

    }
}
