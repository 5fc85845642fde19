/*
 * Room insertion adapter that writes WorkProgress rows. It supplies the INSERT OR REPLACE
 * statement, and its bind step fills the work spec id and the serialized progress into the two
 * placeholders.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.Data;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkProgress;

public final class WorkProgressInserter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Placeholder 1 takes the work spec id and placeholder 2 the progress bytes. Each is bound
        // as SQL NULL when its value is null, because a plain bind of null is not used here.
        WorkProgress entry = (WorkProgress) obj;
        String str = entry.getWorkSpecId();
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        // Progress Data is serialized to bytes with Data.toByteArrayInternalV1 before being stored
        // as a blob.
        byte[] progressBytes = Data.toByteArrayInternalV1(((WorkProgress) obj).getProgress());
        if (progressBytes == null) {
            statement.bindNull(2);
        } else {
            statement.bindBlob(2, progressBytes);
        }
    }

    public WorkProgressInserter(WorkDatabase workDatabase) {
        super(workDatabase);
    }
}
