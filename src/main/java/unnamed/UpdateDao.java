/*
 * Pairs a RoomDatabase with one SharedSQLiteStatement, both fixed at construction; such a
 * statement is acquired, run and released around each use, so one compiled statement serves
 * repeated updates.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * A Room DAO whose update runs through one shared prepared statement of its database.
 */
public class UpdateDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement updateStatement;

    public UpdateDao(RoomDatabase database, SharedSQLiteStatement updateStatement) {
        this.database = database;
        this.updateStatement = updateStatement;
    }
}
