/*
 * Reads the Room dependency table, returning the work spec ids whose prerequisite is the given id;
 * the constructor also builds an insert statement bound to the same database.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.ArrayList;

public final class DependencyDao {
    public final WorkDatabase_Impl database;
    public final DependencyInsertStatement insertionAdapter;

    public DependencyDao(WorkDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new DependencyInsertStatement(database);
    }

    public final ArrayList getDependentWorkIds(String prerequisiteId) {
        String sql = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?";
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        // A null id binds SQL NULL, and "prerequisite_id=NULL" matches no row, so the list comes
        // back empty.
        if (prerequisiteId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, prerequisiteId);
        }
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false);
        try {
            ArrayList list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
            return list;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
