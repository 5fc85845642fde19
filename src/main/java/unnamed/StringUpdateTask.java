/*
 * Runs the DAO's shared Room update statement with one string argument inside a transaction. It
 * acquires the statement, binds the value, executes it, and hands the statement back for reuse.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import java.util.concurrent.Callable;

public final class StringUpdateTask implements Callable {
    public final UpdateDao holder;
    public final String value;

    public StringUpdateTask(UpdateDao dao, String str) {
        this.holder = dao;
        this.value = str;
    }

    @Override
    public final Object call() {
        UpdateDao dao = this.holder;
        SharedSQLiteStatement sharedStatement = dao.updateStatement;
        RoomDatabase database = dao.database;
        // acquire hands out the DAO's shared compiled statement, so it must be bound before
        // execution and returned with release afterward.
        SupportSQLiteStatement releasableSource = sharedStatement.acquire();
        String str = this.value;
        // A null value binds SQL NULL at parameter index 1, not an empty string.
        if (str == null) {
            releasableSource.bindNull(1);
        } else {
            releasableSource.bindString(1, str);
        }
        // The statement is always released, even when the update fails.
        database.beginTransaction();
        try {
            releasableSource.executeUpdateDelete();
            // Marking success before endTransaction is what commits the change. If
            // executeUpdateDelete throws, endTransaction runs without that mark and the change is
            // rolled back.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
            sharedStatement.release(releasableSource);
        }
    }
}
