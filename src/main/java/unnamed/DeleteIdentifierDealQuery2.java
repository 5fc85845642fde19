/*
 * Supplies the SQL for a parameterized delete of every identifier_deal row whose userId equals the
 * single bound argument.
 */
package unnamed;

public final class DeleteIdentifierDealQuery2 extends SqlQuery {
    public DeleteIdentifierDealQuery2(AppDatabase database) {
        super(database);
    }

    @Override
    public final String getSql() {
        return "DELETE FROM identifier_deal WHERE identifier_deal.userId = ?";
    }
}
