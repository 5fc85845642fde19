package unnamed;

public final class DeleteSystemIdInfoQuery extends SharedSqlStatement {
    @Override
    public final String createQuery() {
        // Removes every SystemIdInfo row whose work_spec_id equals the single bound argument.
        return "DELETE FROM SystemIdInfo where work_spec_id=?";
    }


    public DeleteSystemIdInfoQuery(RoomDatabaseBase database) {
        super(database);
    }
}
