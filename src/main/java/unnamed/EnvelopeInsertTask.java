/*
 * Inserts one envelope through the DAO's insertion adapter inside a database transaction,
 * returning Unit so it can run as a Callable.
 */
package unnamed;

import com.liveramp.ats.model.EnvelopeData;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class EnvelopeInsertTask implements Callable {

    public final EnvelopeDaoImpl dao;
    public final EnvelopeData envelope;

    @Override
    public final Object call() {
        EnvelopeDaoImpl envelopeDaoImpl = this.dao;
        LocalDatabase database = envelopeDaoImpl.database;
        database.beginTransaction();
        // If insert throws, setTransactionSuccessful is skipped, yet the finally block still ends
        // the transaction and the exception propagates to the caller.
        try {
            envelopeDaoImpl.insertionAdapter.insert(this.envelope);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }

    public EnvelopeInsertTask(EnvelopeDaoImpl dao, EnvelopeData envelope) {
        this.dao = dao;
        this.envelope = envelope;
    }
}
