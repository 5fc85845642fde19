/*
 * Acquires the DAO's shared statement and calls getSize on it inside a database transaction marked
 * successful, then returns Unit. The finally block ends the transaction and releases the statement
 * on every path, so if getSize throws, the transaction ends without being marked successful.
 */
package unnamed;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class TransactionCallable implements Callable {
    public final IdentifierDealDao dao;

    public TransactionCallable(IdentifierDealDao identifierDealDao) {
        this.dao = identifierDealDao;
    }

    @Override
    public final Object call() {
        IdentifierDealDao identifierDealDao = this.dao;
        SharedStatement sharedStatement = identifierDealDao.statement;
        ReleasableSource releasableSource = sharedStatement.acquire();
        LocalDatabase database = identifierDealDao.database;
        database.beginTransaction();
        try {
            releasableSource.getSize();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
            sharedStatement.release(releasableSource);
        }
    }
}
