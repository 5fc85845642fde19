package unnamed;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.ArrayList;

public final class DependencyDao {
    public final WorkDatabase_Impl database;
    public final DependencyInsertionAdapter insertionAdapter;

    public DependencyDao(WorkDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new DependencyInsertionAdapter(database);
    }

    /**
     * Returns the ids of work that depend on the given prerequisite; a null id is bound as SQL
     * NULL, and no match gives an empty list.
     */
    public final ArrayList getDependentWorkIds(String prerequisiteId) {
        String sql = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?";
        RoomSqlStatement statement = RoomSqlStatement.acquire(1, sql);
        if (prerequisiteId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, prerequisiteId);
        }
        BaseDatabase database = this.database;
        // Access is checked before the query runs.
        database.checkAccess();
        Cursor cursor = QueryUtils.query(database, statement, false);
        try {
            // The list is sized from the row count, so it is not resized while filling.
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
