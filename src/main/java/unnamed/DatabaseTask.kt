/*
 * Subclasses put their work in execute and use these helpers, which act on db, table and the
 * current cursor. query closes the earlier cursor before opening the next one, so one cursor is
 * open at a time. Reading db, table or cursor before it is set throws.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/**
 * One unit of work on a table of the user database, run by
 * [flipboard.service.UserDatabase.runTransaction], which sets [db] and [table] first.
 */
abstract class DatabaseTask {
    lateinit var db: SQLiteDatabase
    lateinit var table: String
    lateinit var cursor: Cursor

    abstract fun execute()

    fun query(sql: String, args: Array<String>) {
        closeCursor()
        cursor = db.rawQuery(sql, args)
    }

    /**
     * rawQuery leaves the cursor before the first row, so it must be moved onto a row first. A
     * column name the query lacks throws.
     */
    fun getString(column: String): String? = cursor.run { getString(getColumnIndexOrThrow(column)) }
    fun getInt(column: String): Int = cursor.run { getInt(getColumnIndexOrThrow(column)) }
    fun getLong(column: String): Long = cursor.run { getLong(getColumnIndexOrThrow(column)) }
    fun getBlob(column: String): ByteArray? = cursor.run { getBlob(getColumnIndexOrThrow(column)) }

    /** Returns the new row id, or -1 when the insert failed. */
    fun insert(values: ContentValues): Int = db.insert(table, null, values).toInt()

    /**
     * True when at least one row changed. No matching row gives false.
     */
    fun update(values: ContentValues, where: String, args: Array<String>): Boolean = db.update(table, values, where, args) > 0

    fun closeCursor() {
        // Does nothing before the first query, since cursor is still unset then.
        if (::cursor.isInitialized) cursor.close()
    }

    fun deleteRows(vararg ids: String) {
        // Runs one delete per id on the id column. Passing no ids deletes nothing.
        for (id in ids) db.delete(table, "id = ?", arrayOf(id))
    }
}
