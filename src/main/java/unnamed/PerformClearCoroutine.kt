package unnamed

/**
 * Deletes all rows of the given tables. Outside of a transaction the database is then
 * checkpointed and vacuumed, and the invalidation tracker is refreshed.
 */
suspend fun Database.performClear(tableNames: Array<String?>) {
    connectionManager.pool.useConnection(false) {
        if (!it.inTransaction()) this.invalidationTracker().core.sync()
        // All deletes run in one immediate transaction, so either every table is cleared or none
        // is.
        it.withTransaction(Transactor.Mode.IMMEDIATE) { conn ->
            for (i in tableNames.indices) {
                // Backticks let reserved words and unusual table names work as identifiers.
                SqlHelper.execSQL(conn, "DELETE FROM `" + tableNames[i] + "`")
            }
        }
        // The checkpoint and VACUUM run only outside a transaction, because SQLite refuses VACUUM
        // inside one.
        if (!it.inTransaction()) {
            SqlHelper.execSQL(it, "PRAGMA wal_checkpoint(FULL)")
            SqlHelper.execSQL(it, "VACUUM")
            val tracker = this.invalidationTracker()
            tracker.core.refresh(tracker.onRefreshScheduled, tracker.onRefreshCompleted)
        }
    }
}
