/*
 * Reads and writes identifier_deal rows and joins them to bloom_filter rows. Insert, update and
 * clear-all each wrap a callable holding this DAO and pass it, with the continuation, to
 * RoomCoroutines.execute. getAllDeals does the same through executeCancellable, with a new
 * CancellationSignal and a prepared SELECT. fillBloomFilters takes a map keyed by user id and
 * appends to each key's list every bloom filter whose deal is linked to that user.
 */
package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.liveramp.ats.database.LRAtsManagerDatabase_Impl;
import com.liveramp.ats.model.BloomFilterData;
import com.liveramp.ats.model.IdentifierDeal;

import java.util.ArrayList;

public final class IdentifierDealDao implements IdentifierDealDaoApi {
   public final LRAtsManagerDatabase_Impl database;
   public final InsertIdentifierDealAdapter insertionAdapter;
   public final DeleteIdentifierDealAdapter deletionAdapter;
   public final ClearIdentifierDealsQuery clearStatement;

   public IdentifierDealDao(LRAtsManagerDatabase_Impl database) {
      this.database = database;
      this.insertionAdapter = new InsertIdentifierDealAdapter(database);
      new IdentifierDealUpdateAdapter(database);
      this.deletionAdapter = new DeleteIdentifierDealAdapter(database);
      this.clearStatement = new ClearIdentifierDealsQuery(database);
   }

   @Override
   public Object clearAll(ClearAllContinuation continuation) {
      return RoomCoroutines.INSTANCE.execute(this.database, true, new ClearAllCallable(this), continuation);
   }

   @Override
   public Object updateDeal(long key, String value, UpdateDealContinuation continuation) {
      return RoomCoroutines.INSTANCE.execute(this.database, true, new UpdateDealCallable(this, key, value), continuation);
   }

   @Override
   public Object insertDeal(IdentifierDeal deal, InsertDealContinuation continuation) {
      return RoomCoroutines.INSTANCE.execute(this.database, true, new InsertDealCallable(this, deal), continuation);
   }

   @Override
   public Object getAllDeals(GetAllDealsContinuation continuation) {
      // The SELECT has no placeholders, so the statement is acquired with an argument count of 0.
      RoomSqlStatement _statement = RoomSqlStatement.acquire(0, "SELECT * FROM identifier_deal");
      CancellationSignal _cancellationSignal = new CancellationSignal();
      return RoomCoroutines.INSTANCE.executeCancellable(this.database, _cancellationSignal, new GetAllDealsCallable(this, _statement), continuation);
   }

   // Key sets larger than 999 entries are processed in chunks of 999
   public final void fillBloomFilters(DealMultiMap<ArrayList<BloomFilterData>> map) {
      // An empty map returns before any SQL is built, since an IN clause with no placeholders
      // would not be valid.
      if (map.size() == 0) {
         return;
      } else {
         // Larger key sets are split so no single query binds more than 999 parameters, the
         // default host-parameter limit of SQLite. For 2500 keys the loop recurses on two chunks
         // of 999, and the check after it recurses on the last 502. Each chunk is small enough to
         // reach the query branch.
         if (map.size() > 999) {
            DealMultiMap<ArrayList<BloomFilterData>> chunk = new DealMultiMap<>(999);
            int size = map.size();
            int chunkCount = 0;

            for (int index = 0; index < size; ++index) {
               chunk.put(map.keyAt(index), map.valueAt(index));
               ++chunkCount;
               if (chunkCount == 999) {
                  this.fillBloomFilters(chunk);
                  chunk = new DealMultiMap<>(999);
                  chunkCount = 0;
               }
            }

            if (chunkCount > 0) {
               this.fillBloomFilters(chunk);
            }

         } else {
            StringBuilder _stringBuilder = new StringBuilder();
            _stringBuilder.append("SELECT `bloom_filter`.`dealId` AS `dealId`,`bloom_filter`.`filePath` AS `filePath`,`bloom_filter`.`dealName` AS `dealName`,`bloom_filter`.`status` AS `status`,`bloom_filter`.`version` AS `version`,`bloom_filter`.`expiryDate` AS `expiryDate`,`bloom_filter`.`salt` AS `salt`,`bloom_filter`.`inputSize` AS `inputSize`,`bloom_filter`.`sizeInBytes` AS `sizeInBytes`,`bloom_filter`.`dateCreated` AS `dateCreated`,`bloom_filter`.`accuracy` AS `accuracy`,`bloom_filter`.`creator` AS `creator`,_junction.`userId` FROM `identifier_deal` AS _junction INNER JOIN `bloom_filter` ON (_junction.`dealId` = `bloom_filter`.`dealId`) WHERE _junction.`userId` IN (");
            int _tmpKeyCount = map.size();
            // Adds one placeholder per key with commas between, so 3 keys give IN (?,?,?). The
            // count passed to acquire equals this number.
            for (int index = 0; index < _tmpKeyCount; ++index) {
               _stringBuilder.append("?");
               if (index < _tmpKeyCount - 1) {
                  _stringBuilder.append(",");
               }
            }
            _stringBuilder.append(")");
            String _sql = _stringBuilder.toString();
            RoomSqlStatement _stmt = RoomSqlStatement.acquire(_tmpKeyCount, _sql);
            // SQLite bind indices start at 1, so the first key binds to index 1 and the last to
            // map.size().
            int _argIndex = 1;

            for (int index = 0; index < map.size(); ++index) {
               _stmt.bindLong(_argIndex, map.keyAt(index));
               ++_argIndex;
            }

            Cursor cursor = DbUtil.query(this.database, _stmt, false);

            try {
               while (cursor.moveToNext()) {
                  // Column 12 is _junction.userId, the thirteenth selected column and the only one
                  // not from bloom_filter. It picks the list to fill, and rows whose user id has
                  // no list in the map are skipped.
                  ArrayList<BloomFilterData> filters = map.get(cursor.getLong(12));
                  if (filters != null) {
                     // Each column is tested with isNull first so SQL NULL becomes a Java null.
                     // getInt, getLong and getDouble return primitives and cannot report NULL.
                     String dealId = cursor.isNull(0) ? null : cursor.getString(0);
                     String filePath = cursor.isNull(1) ? null : cursor.getString(1);
                     String dealName = cursor.isNull(2) ? null : cursor.getString(2);
                     String status = cursor.isNull(3) ? null : cursor.getString(3);
                     Integer version = cursor.isNull(4) ? null : Integer.valueOf(cursor.getInt(4));
                     Long expiryDate = cursor.isNull(5) ? null : Long.valueOf(cursor.getLong(5));
                     String salt = cursor.isNull(6) ? null : cursor.getString(6);
                     Integer inputSize = cursor.isNull(7) ? null : Integer.valueOf(cursor.getInt(7));
                     Long sizeInBytes = cursor.isNull(8) ? null : Long.valueOf(cursor.getLong(8));
                     Long dateCreated = cursor.isNull(9) ? null : Long.valueOf(cursor.getLong(9));
                     Double accuracy = cursor.isNull(10) ? null : Double.valueOf(cursor.getDouble(10));
                     String creator = null;
                     if (!cursor.isNull(11)) {
                        creator = cursor.getString(11);
                     }

                     filters.add(new BloomFilterData(dealId, filePath, dealName, status, version, expiryDate, salt, inputSize, sizeInBytes, dateCreated, accuracy, creator));
                  }
               }
            } finally {
               // Closing in finally releases the cursor even when reading a row throws.
               cursor.close();
            }

         }
      }
   }
}
