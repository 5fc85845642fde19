/*
 * Stores a sequence number and flags. When c is called with a controller and a seq, it passes
 * outerSession.this$0.c, that seq, the stored sequence number and the flags to the controller's j
 * method.
 */
package unnamed;

import android.os.RemoteException;

public final class SessionResultCallback implements androidx.media3.session.m.c {
    public final int flags;
    public final androidx.media3.session.m.e outerSession;
    public final int sequenceNumber;

    public SessionResultCallback(androidx.media3.session.m.e outerSession, int sequenceNumber, int flags) {
        this.outerSession = outerSession;
        this.sequenceNumber = sequenceNumber;
        this.flags = flags;
    }

    @Override // androidx.media3.session.m.c
    public final void c(androidx.media3.session.g controller, int seq) throws RemoteException {
        controller.j(this.outerSession.this$0.c, seq, this.sequenceNumber, this.flags);
    }
}
