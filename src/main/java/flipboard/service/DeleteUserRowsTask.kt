package flipboard.service

import android.util.Log

import unnamed.DatabaseTask
import unnamed.Logger
import unnamed.Strings

/**
 * Task that deletes all of the rows that belong to the given user from a table.
 */
internal class DeleteUserRowsTask(private val account: AppUser, private val owner: FlipboardManager, private val tableName: String) : DatabaseTask() {
    override fun execute() {
        // The returned count is the number of rows removed, zero when the user had none.
        val deleted = db.delete(tableName, "uid = ?", arrayOf(account.uid))

        val log = owner.log
        // The tag is the shared tag alone for the default logger, otherwise it carries the logger
        // name as well.
        if (log.enabled) {
            // Log deletion.
            Log.i(
                if (log == Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", log.name),
                "Deleted " + deleted + " rows " +
                        "for user " + account + " " +
                        "from table " + tableName
            )
        }
    }
}
