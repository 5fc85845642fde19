/*
 * Runs a prepared statement against the ATS manager database and maps the first returned row, if
 * there is one, to a BloomFilterData. Each column is found by name, and each cell reads as null
 * when it holds SQL NULL. The cursor and the statement are both released whether mapping succeeds
 * or throws.
 */
package unnamed;

import android.database.Cursor;

import com.liveramp.ats.database.LRAtsManagerDatabase_Impl;
import com.liveramp.ats.model.BloomFilterData;

import java.util.concurrent.Callable;

public final class BloomFilterQuery implements Callable {
    public final BloomFilterStore databaseHolder;
    public final RoomSqlStatement statement;

    public BloomFilterQuery(BloomFilterStore databaseHolder, RoomSqlStatement statement) {
        this.databaseHolder = databaseHolder;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        LRAtsManagerDatabase_Impl database = databaseHolder.database;
        RoomSqlStatement sqlStatement = statement;
        Cursor cursor = DatabaseQueries.query(database, sqlStatement, false);
        Object result;
        try {
            // Column positions are looked up by name once, before any reads, so the mapping does
            // not depend on the order of columns in the query's result.
            int dealIdIndex = CursorColumns.indexOf(cursor, "dealId");
            int filePathIndex = CursorColumns.indexOf(cursor, "filePath");
            int dealNameIndex = CursorColumns.indexOf(cursor, "dealName");
            int statusIndex = CursorColumns.indexOf(cursor, "status");
            int versionIndex = CursorColumns.indexOf(cursor, "version");
            int expiryDateIndex = CursorColumns.indexOf(cursor, "expiryDate");
            int saltIndex = CursorColumns.indexOf(cursor, "salt");
            int inputSizeIndex = CursorColumns.indexOf(cursor, "inputSize");
            int sizeInBytesIndex = CursorColumns.indexOf(cursor, "sizeInBytes");
            int dateCreatedIndex = CursorColumns.indexOf(cursor, "dateCreated");
            int accuracyIndex = CursorColumns.indexOf(cursor, "accuracy");
            int creatorIndex = CursorColumns.indexOf(cursor, "creator");
            // Only the first row is mapped and any further rows are ignored; an empty result
            // returns null.
            boolean moveToFirst = cursor.moveToFirst();
            String string = null;
            if (moveToFirst) {
                // Each cell is null-checked before it is read, so a SQL NULL stays null in the
                // boxed fields instead of being read as a primitive number or an empty value.
                String stringOrNull = cursor.isNull(dealIdIndex) ? null : cursor.getString(dealIdIndex);
                String stringOrNull2 = cursor.isNull(filePathIndex) ? null : cursor.getString(filePathIndex);
                String stringOrNull3 = cursor.isNull(dealNameIndex) ? null : cursor.getString(dealNameIndex);
                String stringOrNull4 = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                Integer integer = cursor.isNull(versionIndex) ? null : Integer.valueOf(cursor.getInt(versionIndex));
                Long longOrNull = cursor.isNull(expiryDateIndex) ? null : Long.valueOf(cursor.getLong(expiryDateIndex));
                String stringOrNull5 = cursor.isNull(saltIndex) ? null : cursor.getString(saltIndex);
                Integer integer2 = cursor.isNull(inputSizeIndex) ? null : Integer.valueOf(cursor.getInt(inputSizeIndex));
                Long longOrNull2 = cursor.isNull(sizeInBytesIndex) ? null : Long.valueOf(cursor.getLong(sizeInBytesIndex));
                Long longOrNull3 = cursor.isNull(dateCreatedIndex) ? null : Long.valueOf(cursor.getLong(dateCreatedIndex));
                Double valueOf = cursor.isNull(accuracyIndex) ? null : Double.valueOf(cursor.getDouble(accuracyIndex));
                // creator reuses the string variable initialised to null above, so a NULL creator
                // column leaves it null.
                if (!cursor.isNull(creatorIndex)) {
                    string = cursor.getString(creatorIndex);
                }
                // Arguments follow the order of the index lookups above, from dealId through
                // creator.
                result = new BloomFilterData(stringOrNull, stringOrNull2, stringOrNull3, stringOrNull4, integer, longOrNull, stringOrNull5, integer2, longOrNull2, longOrNull3, valueOf, string);
            } else {
                result = null;
            }
        } finally {
            // Runs even when a read throws; the cursor is closed before the statement is released.
            cursor.close();
            sqlStatement.release();
        }
        return result;
    }
}
