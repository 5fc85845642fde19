/*
 * Forwards a volume to a session controller as a callback.
 */
package unnamed;

import android.os.RemoteException;

public final class VolumeDispatchCallback implements androidx.media3.session.m.c {

    public final androidx.media3.session.m session;

    public final float volume;

    public VolumeDispatchCallback(androidx.media3.session.m session, float volume) {
        this.session = session;
        this.volume = volume;
    }

    @Override
    public final void c(androidx.media3.session.g controller, int i2) throws RemoteException {
        // Calls Q on the controller with the session's field c, the int argument and the captured
        // volume; a RemoteException reaches the caller.
        controller.Q(this.session.c, i2, this.volume);
    }
}
