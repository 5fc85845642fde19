/*
 * Forwards calls to a compiled SQLiteStatement: a executes it, c0 returns the inserted row ID, and
 * w returns the affected row count.
 */
package unnamed

import android.database.sqlite.SQLiteStatement

/**
 * Executes a compiled [SQLiteStatement].
 */
class SqliteStatementWrapper(val statement: SQLiteStatement) : ze5(statement), p2c {
    override fun a() {
        statement.execute()
    }

    override fun c0(): Long {
        return statement.executeInsert()
    }

    override fun w(): Int {
        return statement.executeUpdateDelete()
    }
}
