package unnamed;

/**
 * Parameters: schedule time first, then work spec id.
 */
public final class WorkSpecScheduleUpdateQuery extends SqlStatement {
    @Override
    public final String createQuery() {
        return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
    }

    public WorkSpecScheduleUpdateQuery(SqlDatabase database) {
        super(database);
    }
}
