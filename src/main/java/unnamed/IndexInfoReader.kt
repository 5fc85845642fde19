package unnamed

internal object IndexInfoReader {
    /**
     * Reads from the cursor's current position to its end, one entry per row, and leaves closing
     * the cursor to the caller.
     */
    fun readForeignKeys(statement: SqlCursor): List<ForeignKeyEntry> {
        val idColumnIndex = findColumnIndex(statement, "id")
        val seqColumnIndex = findColumnIndex(statement, "seq")
        val fromColumnIndex = findColumnIndex(statement, "from")
        val toColumnIndex = findColumnIndex(statement, "to")
        val entries = buildList {
            while (statement.moveToNext()) {
                add(
                    ForeignKeyEntry(
                        statement.getLong(idColumnIndex).toInt(),
                        statement.getLong(seqColumnIndex).toInt(),
                        statement.getString(fromColumnIndex),
                        statement.getString(toColumnIndex)
                    )
                )
            }
        }
        // Sorting uses ForeignKeyEntry's natural ordering, so the result does not depend on the
        // order rows arrive in.
        return entries.sorted()
    }

    fun readIndexInfo(
        connection: SqlDatabase,
        indexName: String,
        unique: Boolean,
    ): TableInfo.Index? {
        return connection.prepare("PRAGMA index_xinfo(`$indexName`)").use { statement ->
            val seqnoColumnIndex = findColumnIndex(statement, "seqno")
            val cidColumnIndex = findColumnIndex(statement, "cid")
            val nameColumnIndex = findColumnIndex(statement, "name")
            val descColumnIndex = findColumnIndex(statement, "desc")

            // Ignore the index if there are missing columns
            if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 || descColumnIndex == -1) {
                return null
            }

            // Keyed by seqno so each column's name and order stay paired and can be put in key
            // order afterwards.
            val columnsMap: MutableMap<Int, String> = LinkedHashMap()
            val ordersMap: MutableMap<Int, String> = LinkedHashMap()
            while (statement.moveToNext()) {
                val cid = statement.getLong(cidColumnIndex).toInt()
                // index_xinfo gives cid -1 for the rowid and -2 for expression columns, so only
                // rows naming a real table column are kept.
                if (cid >= 0) {
                    val seqno = statement.getLong(seqnoColumnIndex).toInt()
                    val columnName = statement.getString(nameColumnIndex)
                    // Any positive desc value maps to DESC and 0 maps to ASC.
                    val order = if (statement.getLong(descColumnIndex) > 0L) "DESC" else "ASC"
                    columnsMap[seqno] = columnName
                    ordersMap[seqno] = order
                }
            }
            // Example: rows with seqno 1 'b' and seqno 0 'a' give columns [a, b]; orders are
            // sorted the same way, so positions match.
            val columns: List<String> = columnsMap.entries
                .sortedWith { o, o1 -> compareValues(o.key, o1.key) }
                .map { it.value }
                .toList()
            val orders: List<String> = ordersMap.entries
                .sortedWith { o, o1 -> compareValues(o.key, o1.key) }
                .map { it.value }
                .toList()
            TableInfo.Index(indexName, unique, columns, orders)
        }
    }
}
