/*
 * Runs one query by the account's database id. If no row matches, accountsMap is left as it was. A
 * null blob or a null parse result gives an empty ArrayBackedMap.
 */
package unnamed

/** Reads the stored meta data map of the state's account into [AccountsState.accountsMap]. */
class AccountsLoader(private val state: AccountsState) : DatabaseTask() {
    override fun execute() {
        query("SELECT metaData FROM accounts WHERE id = ?", arrayOf(state.account.databaseId.toString()))
        if (cursor.moveToFirst()) {
            @Suppress("UNCHECKED_CAST")
            state.accountsMap = getBlob("metaData")?.let { JsonHelper.fromBytes(it, Map::class.java) as Map<String, Any>? } ?: ArrayBackedMap()
        }
    }
}
