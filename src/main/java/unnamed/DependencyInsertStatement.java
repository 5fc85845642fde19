/*
 * Room insertion adapter that writes WorkManager Dependency rows, each pairing a work spec id with
 * a prerequisite id.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.Dependency;

public final class DependencyInsertStatement extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        Dependency dependency = (Dependency) obj;
        // Statement parameters are 1-based: 1 is work_spec_id and 2 is prerequisite_id. A null id
        // binds SQL NULL instead of a string.
        String str2 = dependency.getWorkSpecId();
        if (str2 == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str2);
        }
        String str3 = dependency.getPrerequisiteId();
        if (str3 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str3);
        }
    }

    @Override
    public final String createQuery() {
        // OR IGNORE skips a row that would break a table constraint instead of failing the insert.
        return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
    }

    public DependencyInsertStatement(RoomDatabase database) {
        super(database);
    }
}
