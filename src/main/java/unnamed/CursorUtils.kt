package unnamed

import android.database.Cursor
import kotlin.reflect.jvm.internal.impl.km.InconsistentKotlinMetadataException
import android.os.Build
import kotlin.Metadata

object CursorUtils {
    @JvmStatic
    fun findColumnIndex(cursor: Cursor, column: String): Int {
        val columnIndex = cursor.indexOfColumn(column)
        if (columnIndex >= 0) {
            return columnIndex
        }

        // Columns may be reported with backtick quoting, for example `name`.
        val escapedColumn = "`$column`"
        val escapedColumnIndex = cursor.indexOfColumn(escapedColumn)
        if (escapedColumnIndex >= 0) {
            return escapedColumnIndex
        }

        // The qualified-name scan below runs only on SDK 25 and older; newer versions return -1
        // straight away.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 || column.isEmpty()) {
            return -1
        }

        val columnCount = cursor.columnCount
        val prefix = ".".plus(column)
        val postfix = ".$column`"
        for (i in 0 until columnCount) {
            val name = cursor.getColumnName(i)
            val nameLength = name.length
            // A match needs at least one character before ".column", so names shorter than column
            // plus two are skipped.
            if (nameLength < column.length + 2) {
                continue
            } else if (name.endsWith(prefix, false)) {
                return i
            } else if (name[0] == '`' && name.endsWith(postfix, false)) {
                return i
            }
        }

        return -1
    }

    @JvmStatic
    fun Cursor.indexOfColumn(columnName: String): Int {
        val count = this.columnCount
        for (i in 0 until count) {
            if (columnName == getColumnName(i)) {
                return i
            }
        }
        return -1
    }

    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, columnName: String): Int {
        val colIndex = findColumnIndex(cursor, columnName)
        if (colIndex >= 0) {
            return colIndex
        }

        val columns = cursor.columnCount
        val names = ArrayList<String>(columns)
        for (i in 0 until columns) {
            names.add(cursor.getColumnName(i))
        }
        Checks.throwIllegalArgument("Column '$columnName' does not exist. Available columns: [${names.joinToString()}]")
        // Reached only if raise returns; callers must not treat 0 as a found column.
        return 0
    }

    /**
     * Interleaves the characters in two strings, starting with the first character of the first string.
     *
     * The first string may be at most one character longer than the second; its last character is then appended
     * at the end. Any other combination of lengths is reported and gives null.
     *
     * @param s1 The first string.
     * @param s2 The second string.
     * @return The interleaved string, or null for invalid input.
     */
    @JvmStatic
    fun interleave(s1: String, s2: String): String? {
        // For example "ace" and "bd" give "abcde"; "ab" and "abc" give null.
        if (s1.length - s2.length !in 0..1) {
            Logger.main.error("Invalid input received")
            return null
        }
        val sb = StringBuilder(s1.length + s2.length)
        for (i in 0 until s1.length) {
            sb.append(s1[i])
            if (s2.length > i) sb.append(s2[i])
        }
        return sb.toString()
    }

    @JvmStatic
    fun Metadata.getData1(): Array<String> =
        (data1 as Array<String>?).let { array ->
            if (array?.isEmpty() == true) null
            else array
        } ?: throw InconsistentKotlinMetadataException("Metadata is missing: kotlin.Metadata.data1 must not be an empty array", null)

    @JvmStatic
    fun rotateRight(value: Int, shift: Int) = (value shl (32 - shift)) or (value ushr shift)
}
