/*
 * Callable that writes one key/value pair through the DAO's shared update statement, wrapped by
 * calls on the DAO's database, and returns bzc.a.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class StatementUpdateTask implements Callable {
    public final String key;
    public final String value;
    public final KeyValueDaoImpl owner;

    public StatementUpdateTask(KeyValueDaoImpl dao, String str, String str2) {
        this.owner = dao;
        this.key = str;
        this.value = str2;
    }

    @Override
    public final Object call() {
        KeyValueDaoImpl owner = this.owner;
        jhb sharedStatement = owner.updateStatement;
        una database = owner.database;
        // Obtained from sharedStatement.a() and passed back to its c() in finally, even when
        // execution throws.
        p2c statement = sharedStatement.a();
        // Binds key to parameter 1 and value to parameter 2.
        statement.j0(1, this.key);
        statement.j0(2, this.value);
        // c() runs before execution and i() always runs in finally; u() runs only after w()
        // returns, so a throwing w() skips u().
        database.c();
        try {
            statement.w();
            database.u();
            return bzc.a;
        } finally {
            database.i();
            sharedStatement.c(statement);
        }
    }
}
