/*
 * DAO for envelope records. Each write wraps a task object holding this DAO and its argument, then
 * hands it to RoomCoroutineRunner.execute on the shared database. The single read runs a SELECT
 * with a cancellation signal through RoomCoroutineRunner.query. The tasks receive this DAO, which
 * exposes the insert, update, delete and clear adapters created in the constructor over the same
 * database.
 */
package unnamed;

import android.os.CancellationSignal;

import com.liveramp.ats.database.LRAtsManagerDatabase_Impl;
import com.liveramp.ats.model.EnvelopeData;
import kotlin.coroutines.Continuation;

public final class EnvelopeDaoImpl implements EnvelopeDao {
    public final LRAtsManagerDatabase_Impl database;
    public final EnvelopeInsertAdapter insertAdapter;
    public final EnvelopeUpdateAdapter updateAdapter;
    public final EnvelopeDeleteAdapter deleteAdapter;
    public final EnvelopeClearStatement clearAdapter;

    public EnvelopeDaoImpl(LRAtsManagerDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new EnvelopeInsertAdapter(database);
        this.updateAdapter = new EnvelopeUpdateAdapter(database);
        this.deleteAdapter = new EnvelopeDeleteAdapter(database);
        new EnvelopeStatementAdapter(database);
        this.clearAdapter = new EnvelopeClearStatement(database, 0);
    }

    @Override
    public final Object deleteAll(Continuation continuation) {
        DeleteAllEnvelopesTask callable = new DeleteAllEnvelopesTask(this);
        // Every write passes the same true flag and differs only in the task object; the runner's
        // result is returned as is to the caller's continuation.
        return RoomCoroutineRunner.Companion.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object insert(EnvelopeData data, Continuation continuation) {
        InsertEnvelopeTask callable = new InsertEnvelopeTask(this, data);
        return RoomCoroutineRunner.Companion.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object update(EnvelopeData data, Continuation continuation) {
        UpdateEnvelopeTask callable = new UpdateEnvelopeTask(this, data);
        return RoomCoroutineRunner.Companion.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object deleteById(long id, Continuation continuation) {
        DeleteEnvelopeByIdTask callable = new DeleteEnvelopeByIdTask(this, id);
        return RoomCoroutineRunner.Companion.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object getFirstEnvelope(Continuation continuation) {
        // Acquires a statement with zero bind arguments; LIMIT 1 means at most one row reaches
        // EnvelopeQuery.
        RoomSqlStatement statement = RoomSqlStatement.acquire(0, "SELECT * FROM envelope LIMIT 1");
        // A fresh signal is made per call, so cancelling one query does not touch another.
        CancellationSignal signal = new CancellationSignal();
        EnvelopeQuery query = new EnvelopeQuery(this, statement);
        return RoomCoroutineRunner.Companion.query(this.database, signal, query, continuation);
    }
}
