package flipboard.service

import android.util.Log

import unnamed.DbTask
import unnamed.Logger3
import unnamed.LogTagHelper

/**
 * Task that deletes all of the rows that belong to the given user from a table.
 */
internal class DeleteUserRowsTask(private val account: Account2, private val owner: FlipboardManager, private val tableName: String) : DbTask() {
    override fun execute() {
        // The returned count is the number of rows removed, zero when the user had none.
        val deleted = db.delete(table, "uid = ?", arrayOf(account.userId))

        val log = owner.log
        // The tag is the shared tag alone for the default logger, otherwise it carries the logger
        // name as well.
        if (log.enabled) {
            // Log deletion.
            Log.i(
                if (log == Logger3.DEFAULT) Logger3.TAG else LogTagHelper.concat(Logger3.TAG, ": ", log.name),
                "Deleted " + deleted + " rows " +
                        "for user " + account + " " +
                        "from table " + tableName
            )
        }
    }
}
