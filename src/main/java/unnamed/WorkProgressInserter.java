package unnamed;

public final class WorkProgressInserter extends InsertStatementAdapter {
    @Override
    public final String createQuery() {
        // On a conflict the existing row is replaced rather than the insert failing.
        return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
    }

    @Override
    public final void bind(ReleasableSource statement, Object obj) {
        WorkProgressEntry entry = (WorkProgressEntry) obj;
        String str = entry.workSpecId;
        // Null values are bound as SQL NULL. Indices are 1-based and follow the placeholder order.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        byte[] progressBytes = androidx.work.b.c(((WorkProgressEntry) obj).progress);
        if (progressBytes == null) {
            statement.bindNull(2);
        } else {
            statement.bindBlob(2, progressBytes);
        }
    }

    public WorkProgressInserter(una workDatabase) {
        super(workDatabase);
    }
}
