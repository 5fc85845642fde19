/*
 * Passes the stream id and error code to C on the handle's T field. If that throws IOException, it
 * hands PROTOCOL_ERROR twice, plus the exception, to the handle's e method, and it returns bzc.a
 * either way.
 */
package unnamed;

import java.io.IOException;

public final class ResetStreamAction implements of5 {
    public final hd4 errorCode;
    public final d16 handle;
    public final int streamId;

    public ResetStreamAction(d16 connectionHandle, int streamId, hd4 errorCode) {
        this.handle = connectionHandle;
        this.streamId = streamId;
        this.errorCode = errorCode;
    }

    @Override
    public final Object invoke() {
        d16 connectionHandle = this.handle;
        int i = this.streamId;
        hd4 errorCode = this.errorCode;
        try {
            // Lets the IOException catch compile; the write call declares no checked exception
            if (false) {
                throw (IOException) null;
            }
            // Acts as a null check, so a null error code fails here before anything is written.
            errorCode.getClass();
            connectionHandle.T.C(i, errorCode);
        } catch (IOException e) {
            hd4 protocolError = hd4.PROTOCOL_ERROR;
            connectionHandle.e(protocolError, protocolError, e);
        }
        // Returned after both success and a caught IOException; other throwables propagate to the
        // caller.
        return bzc.a;
    }
}
