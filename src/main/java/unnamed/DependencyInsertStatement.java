package unnamed;

/**
 * Rows that already exist are silently skipped because of OR IGNORE.
 */
public final class DependencyInsertStatement extends EntityInserter {
    @Override
    public final void bind(ReleasableSource statement, Object obj) {
        DependencyRow dependency = (DependencyRow) obj;
        String str2 = dependency.workSpecId;
        // Null ids are bound as SQL NULL rather than failing the bind.
        if (str2 == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, str2);
        }
        String str3 = dependency.prerequisiteId;
        if (str3 == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, str3);
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
    }

    public DependencyInsertStatement(SqlDatabase database) {
        super(database);
    }
}
