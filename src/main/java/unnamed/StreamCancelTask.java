/*
 * Discards byteCount bytes from source, passes streamId with hd4.CANCEL to connection.T.C, then
 * removes streamId from connection.V while holding the connection's lock. It returns bzc.a in
 * every case.
 */
package unnamed;

import java.io.IOException;

public final class StreamCancelTask implements of5 {
    public final d16 connection;
    public final int streamId;
    public final l61 source;
    public final int byteCount;

    public StreamCancelTask(d16 connection, int streamId, l61 source, int byteCount, boolean endOfStream) {
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }

    @Override
    public final Object invoke() {
        d16 connection = this.connection;
        int streamId = this.streamId;
        l61 source = this.source;
        int byteCount = this.byteCount;
        try {
            // An IOException at any step is caught and ends the sequence, so a failed skip also
            // leaves the stream id in V.
            source.skip(byteCount);
            connection.T.C(streamId, hd4.CANCEL);
            synchronized (connection) {
                connection.V.remove(streamId);
            }
        } catch (IOException e) {}
        return bzc.a;
    }
}
