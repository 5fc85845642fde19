/*
 * Holds a session object and an int, and its c callback passes the session's c field, the given
 * sequence and the stored int on to the controller's X method.
 */
package unnamed;

import android.os.RemoteException;

public final class SessionCommandCallback3 implements androidx.media3.session.m.c {
    public final androidx.media3.session.m session;
    public final int value;

    public SessionCommandCallback3(androidx.media3.session.m session, int value) {
        this.session = session;
        this.value = value;
    }

    @Override
    public final void c(androidx.media3.session.g controller, int sequence) throws RemoteException {
        controller.X(this.session.c, sequence, this.value);
    }
}
