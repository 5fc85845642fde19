/*
 * A shared database statement whose query removes every row from the identifier_deal table.
 */
package unnamed;

public final class DeleteIdentifierDealQuery extends SharedStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM identifier_deal";
    }

    public DeleteIdentifierDealQuery(AppDatabase database) {
        super(database);
    }
}
