/*
 * A shared Room statement. Room compiles it once, and each use acquires it, binds both arguments
 * and releases it afterwards. A row is deleted only when both userId and dealId match.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes the one row that matches the bound userId and then the dealId, in that order.
 */
public final class DeleteIdentifierDealAdapter extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM identifier_deal WHERE identifier_deal.userId = ? AND identifier_deal.dealId = ?";
    }

    public DeleteIdentifierDealAdapter(RoomDatabase database) {
        super(database);
    }
}
