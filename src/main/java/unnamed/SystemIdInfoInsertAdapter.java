/*
 * Inserts SystemIdInfo rows through Room. bind fills the two placeholders of createQuery's
 * statement from an entity.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.SystemIdInfo;

public final class SystemIdInfoInsertAdapter extends EntityInsertionAdapter {

    public SystemIdInfoInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE overwrites a conflicting row instead of failing the insert.
        return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`system_id`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement preparedStatement, Object object) {
        SystemIdInfo systemIdInfo = (SystemIdInfo) object;
        final String workSpecId = systemIdInfo.workSpecId;
        // A null work spec id is bound as SQL NULL, since bindString takes no null.
        if (workSpecId == null) {
            preparedStatement.bindNull(1);
        } else {
            preparedStatement.bindString(1, workSpecId);
        }
        // Parameter indexes start at 1 and follow the column order in createQuery.
        preparedStatement.bindLong(2, systemIdInfo.systemId);
    }
}
