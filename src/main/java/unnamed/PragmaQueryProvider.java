package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Opens a connection to the named file and makes it read-only before returning it.
 */
public final class PragmaQueryProvider implements Function0 {
    public final ConnectionPool.Driver driver;
    public final String fileName;

    public PragmaQueryProvider(ConnectionPool.Driver driver, String fileName) {
        this.driver = driver;
        this.fileName = fileName;
    }

    @Override
    public final Object invoke() {
        SqlConnection connection = driver.open(fileName);
        // query_only stops writes on this connection, so callers must not use it to modify data.
        SqlHelpers.execSql(connection, "PRAGMA query_only = 1");
        return connection;
    }
}
