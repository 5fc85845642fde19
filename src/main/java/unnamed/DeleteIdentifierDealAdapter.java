package unnamed;

/**
 * Deletes the one row that matches the bound userId and then the dealId, in that order.
 */
public final class DeleteIdentifierDealAdapter extends SqlStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM identifier_deal WHERE identifier_deal.userId = ? AND identifier_deal.dealId = ?";
    }

    public DeleteIdentifierDealAdapter(Database database) {
        super(database);
    }
}
