/*
 * Callback that forwards the controller info, together with the fixed index and size, to
 * controller.f.
 */
package unnamed;

import android.os.RemoteException;

public final class SessionCommandCallback implements androidx.media3.session.w.e {
    public final int index;
    public final int size;

    public SessionCommandCallback(int index, int size) {
        this.index = index;
        this.size = size;
    }

    @Override
    public final void a(androidx.media3.session.u.d controller, int controllerInfo) throws RemoteException {
        controller.f(controllerInfo, this.index, this.size);
    }
}
