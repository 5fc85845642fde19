/*
 * A SupportOpenHelper and DelegatingOpenHelper whose constructor throws NullPointerException, so
 * construction never completes; every other member also throws except getDelegate, which returns
 * null to report no delegate.
 */
package unnamed

class DisabledDatabaseHelper : SupportOpenHelper, DelegatingOpenHelper {
    init {
        throw NullPointerException()
    }

    @Synchronized
    override fun close() {
        throw NullPointerException()
    }

    override fun getDelegate(): SupportOpenHelper? {
        return null
    }

    override fun getDatabaseName(): String {
        throw NullPointerException()
    }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        throw NullPointerException()
    }

    override fun getDatabase(): SupportDatabase {
        throw NullPointerException()
    }
}
