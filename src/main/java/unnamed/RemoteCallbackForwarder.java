/*
 * Implements c by calling the given callback's r0 with the controller's c field and the same int;
 * a RemoteException from that call propagates to the caller.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteCallbackForwarder implements androidx.media3.session.m.c {
    public final androidx.media3.session.m controller;

    public RemoteCallbackForwarder(androidx.media3.session.m controller) {
        this.controller = controller;
    }

    @Override
    public final void c(androidx.media3.session.g callback, int i) throws RemoteException {
        callback.r0(this.controller.c, i);
    }
}
