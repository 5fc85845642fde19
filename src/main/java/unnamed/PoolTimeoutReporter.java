/*
 * Builds a report for a reader or writer connection-acquire timeout that includes dumps of both
 * pools. It raises the report as an SQLException, then applies the pools' timeoutPolicy to decide
 * what happens next.
 */
package unnamed;

import kotlin.Unit;
import android.database.SQLException;
import kotlin.jvm.functions.Function0;

public final class PoolTimeoutReporter implements Function0 {
    public final ConnectionPools zone;
    public final boolean isReader;

    public PoolTimeoutReporter(ConnectionPools pools, boolean isReader) {
        this.zone = pools;
        this.isReader = isReader;
    }

    @Override
    public final Object invoke() {
        String str = this.isReader ? "reader" : "writer";
        StringBuilder sb = new StringBuilder();
        sb.append("Timed out attempting to acquire a " + str + " connection.");
        sb.append("\n\nWriter pool:\n");
        ConnectionPools pools = this.zone;
        pools.writerPool.dump(sb);
        sb.append("Reader pool:");
        sb.append('\n');
        pools.readerPool.dump(sb);
        String message = sb.toString();
        try {
            SQLiteErrors.throwSqlException(5, message);
        } catch (SQLException e) {
            // The exception is caught at once. Policy 1 rethrows it to the caller, policy 2 only
            // prints its stack trace, and any other value discards it silently. In every case that
            // does not rethrow, Unit is returned.
            int policy = pools.timeoutPolicy;
            if (policy == 1) {
                throw e;
            }
            if (policy == 2) {
                e.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }
}
