/*
 * Gives Room a reusable delete statement that removes SystemIdInfo rows whose work_spec_id matches
 * the one bound argument.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteSystemIdInfoQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM SystemIdInfo where work_spec_id=?";
    }


    public DeleteSystemIdInfoQuery(RoomDatabase database) {
        super(database);
    }
}
