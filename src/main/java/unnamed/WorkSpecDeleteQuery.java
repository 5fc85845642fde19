package unnamed;

public final class WorkSpecDeleteQuery extends SharedStatement {
    @Override // unnamed.SharedStatement
    public final String createQuery() {
        // The single placeholder takes the id of the work spec to delete.
        return "DELETE FROM workspec WHERE id=?";
    }

    public WorkSpecDeleteQuery(SqlDatabase database) {
        super(database);
    }
}
