/*
 * Runs a Room query that returns user ids and pairs each row with its bloom filter list. It makes
 * two passes over one cursor: the first collects distinct ids, then the DAO fills their lists, and
 * the second pass builds the results.
 */
package unnamed;

import android.database.Cursor;

import com.liveramp.ats.database.LRAtsManagerDatabase_Impl;
import com.liveramp.ats.model.BloomFilterData;
import com.liveramp.ats.model.Identifier;
import com.liveramp.ats.model.IdentifierWithDeals;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class IdentifierWithDealsCallable implements Callable {
    public final IdentifierDealDao dao;
    public final RoomSQLiteQuery query;

    public IdentifierWithDealsCallable(IdentifierDealDao dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        // Example: rows with userId 7, 7, 9 give two keys in the first pass but three results, and
        // the two rows for 7 share the same list.
        LRAtsManagerDatabase_Impl aTSDatabase = this.dao.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        Cursor cursor = DBUtil.query(aTSDatabase, roomSQLiteQuery, true);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
            LongSparseArray<ArrayList<BloomFilterData>> longSparseArray = new LongSparseArray<>();
            while (cursor.moveToNext()) {
                long j = cursor.getLong(columnIndexOrThrow);
                if (longSparseArray.get(j) == null) {
                    longSparseArray.put(j, new ArrayList<>());
                }
            }
            // Rewinds before the first row; without it, the second moveToNext loop would start
            // past the end and return an empty list.
            cursor.moveToPosition(-1);
            // Must run between the two passes, because the second pass reads the lists the DAO
            // puts under these keys.
            this.dao.fetchBloomFilters(longSparseArray);
            ArrayList arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Identifier identifier = new Identifier(null, null, null, null, null, null, null);
                identifier.setUserId(cursor.getLong(columnIndexOrThrow));
                ArrayList<BloomFilterData> arrayList2 = longSparseArray.get(cursor.getLong(columnIndexOrThrow));
                // Falls back to a new empty list when the map holds nothing for this id.
                if (arrayList2 == null) {
                    arrayList2 = new ArrayList<>();
                }
                arrayList.add(new IdentifierWithDeals(identifier, arrayList2));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released whether the mapping finished or threw.
            cursor.close();
            roomSQLiteQuery.release();
        }
    }
}
