/*
 * Statement contract for binding values by index, stepping through rows and reading columns;
 * getFirstBoolean reads column 0 as a Long and treats any nonzero value as true.
 */
package unnamed

interface DatabaseStatement : AutoCloseable {
    fun getFirstBoolean(): Boolean = getLong(0) != 0L

    fun bindString(index: Int, value: String)

    fun getString(index: Int): String

    fun step(): Boolean

    fun getColumnCount(): Int

    fun getColumnName(index: Int): String

    fun getLong(index: Int): Long

    fun isNull(index: Int): Boolean

    fun bindLong(index: Int, value: Long)

    fun bindNull(index: Int)

    fun clearBindings()

    fun reset()
}
