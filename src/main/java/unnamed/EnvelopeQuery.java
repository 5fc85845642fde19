/*
 * Callable that runs a Room query for one envelope row and maps it to an EnvelopeData, or returns
 * null when the query yields no rows. Column positions are looked up by name once, and then only
 * the first row is read. The cursor is closed and the statement released in a finally block, so
 * both happen whether mapping succeeds or throws.
 */
package unnamed;

import android.database.Cursor;

import com.liveramp.ats.model.EnvelopeData;

import java.util.concurrent.Callable;

public final class EnvelopeQuery implements Callable {
    public final RoomSqlStatement query;
    public final EnvelopeDaoImpl database;

    public EnvelopeQuery(EnvelopeDaoImpl database, RoomSqlStatement query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        EnvelopeData data = null;
        Cursor cursor = DatabaseQueries.query(database.database,
                query, false);
        try {
            int userIdColumn = CursorColumns.indexOf(cursor, "userId");
            int envelope19Column = CursorColumns.indexOf(cursor, "envelope19");
            int envelope24Column = CursorColumns.indexOf(cursor, "envelope24");
            int envelope25Column = CursorColumns.indexOf(cursor, "envelope25");
            int envelope26Column = CursorColumns.indexOf(cursor, "envelope26");
            int envelope27Column = CursorColumns.indexOf(cursor, "envelope27");
            int lastRefreshTimeColumn = CursorColumns.indexOf(cursor, "lastRefreshTime");
            int createdAtColumn = CursorColumns.indexOf(cursor, "createdAt");
            int idColumn = CursorColumns.indexOf(cursor, "id");
            // Only the first row is used; with no rows, data stays null and null is returned.
            if (cursor.moveToFirst()) {
                // Each nullable column is checked with isNull before it is read, so a SQL NULL is
                // kept as a Java null instead of being read as a number or a string.
                Long userId = cursor.isNull(userIdColumn) ? null : Long.valueOf(cursor.getLong(userIdColumn));
                String envelope19 = cursor.isNull(envelope19Column) ? null : cursor.getString(envelope19Column);
                String envelope24 = cursor.isNull(envelope24Column) ? null : cursor.getString(envelope24Column);
                String envelope25 = cursor.isNull(envelope25Column) ? null : cursor.getString(envelope25Column);
                String envelope26 = cursor.isNull(envelope26Column) ? null : cursor.getString(envelope26Column);
                String envelope27 = cursor.isNull(envelope27Column) ? null : cursor.getString(envelope27Column);
                Long lastRefreshTime = cursor.isNull(lastRefreshTimeColumn) ? null : Long.valueOf(cursor.getLong(lastRefreshTimeColumn));
                Long createdAt = cursor.isNull(createdAtColumn) ? null : Long.valueOf(cursor.getLong(createdAtColumn));
                data = new EnvelopeData(userId, envelope19, envelope24, envelope25,
                        envelope26, envelope27, lastRefreshTime, createdAt);
                // The id is read without a null check and set after construction, because
                // EnvelopeData is built here without it.
                long id = cursor.getLong(idColumn);
                data.setId(id);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return data;
    }
}
