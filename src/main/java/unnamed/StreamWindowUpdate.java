/*
 * Sends a ping on the connection unless an earlier ping is still unacknowledged. In that case it
 * closes the connection with PROTOCOL_ERROR and returns -1. Otherwise it returns the stored
 * increment, even when writing the ping fails and the connection is closed.
 */
package unnamed;

import java.io.IOException;
import okhttp3.internal.http2.ErrorCode;
import kotlin.jvm.functions.Function0;

public final class StreamWindowUpdate implements Function0 {
    public final long increment;
    public final ConnectionHandle connection;
    public StreamWindowUpdate(final ConnectionHandle connectionHandle, long j) {
        this.connection = connectionHandle;
        this.increment = j;
    }

    @Override
    public final Object invoke() {
        long n2 = 0;
        int shouldTerminate;
        // The count comparison and the sentCount bump happen under the connection's lock, so two
        // concurrent calls cannot both see no pending ping and both send.
        synchronized (this.connection) {
            if (this.connection.acknowledgedCount < this.connection.sentCount){ shouldTerminate = 1;} else{ shouldTerminate = 0; this.connection.sentCount++; }
        }
        if (shouldTerminate != 0) {
            n2 = -1L;
            ConnectionHandle connection = this.connection;
            ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
            connection.close(errorCode, errorCode, null);
        } else {
            try {
                this.connection.writer.ping(1, 0, false);
                n2 = this.increment;
            }
            catch (IOException e) {
                n2 = this.increment;
                ConnectionHandle connection = this.connection;
                ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
                connection.close(errorCode, errorCode, e);
            }
        }
        return n2;
    }
}
