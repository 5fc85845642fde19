package unnamed


import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Moves a database from [startVersion] to [endVersion].
 */
abstract class Migration(
    val startVersion: Int,
    val endVersion: Int,
) {

    /**
     * Migration work on a [SupportDatabase]; fails unless overridden.
     *
     * @param connection The migration database.
     */
    open fun migrate2(connection: SupportSQLiteDatabase) {
        // Throws unless overridden, so any subclass used with a SupportDatabase must override
        // this.
        throw NotImplementedError(
            "Migration functionality with a SupportSQLiteDatabase (without a provided " +
                "SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function."
        )
    }
}
