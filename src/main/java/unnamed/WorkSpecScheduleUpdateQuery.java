/*
 * Reusable Room statement that sets schedule_requested_at for one workspec row. Parameter 1 is the
 * new value and parameter 2 is the row id.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WorkSpecScheduleUpdateQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
    }

    public WorkSpecScheduleUpdateQuery(RoomDatabase database) {
        super(database);
    }
}
