/*
 * Runs database work one task at a time on a single handle, inside a transaction when writing, and
 * always closes the task's cursor afterward.
 */
package flipboard.service

import android.content.Context
import unnamed.DatabaseTask
import unnamed.FlipboardDatabaseHelper

/** The user's sections, accounts, magazines and state, kept in one SQLite file. */
class UserDatabase(context: Context) {
    private val helper = FlipboardDatabaseHelper(context, "flipboard.db", null, 10)

    /**
     * Synchronized on this instance, so tasks never overlap; when execute throws, endTransaction
     * runs without setTransactionSuccessful, so the writes roll back.
     */
    @Synchronized
    fun runTransaction(table: String, write: Boolean, task: DatabaseTask) {
        val db = if (write) helper.writableDatabase else helper.readableDatabase
        task.db = db
        task.table = table
        if (write) db.beginTransaction()
        try {
            task.execute()
            if (write) db.setTransactionSuccessful()
        } finally {
            task.closeCursor()
            if (write) db.endTransaction()
        }
    }
}
