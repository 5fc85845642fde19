/*
 * Room statement that deletes the workspec row whose id is bound to the single placeholder; Room
 * reuses the compiled statement between acquire and release.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WorkSpecDeleteQuery extends SharedSQLiteStatement {
    @Override // unnamed.SharedStatement
    public final String createQuery() {
        return "DELETE FROM workspec WHERE id=?";
    }

    public WorkSpecDeleteQuery(RoomDatabase database) {
        super(database);
    }
}
