/*
 * Session callback that packs a pair of floats into a new Bundle under the pair's two keys. It
 * passes the bundle to the controller's Z method with the control stub's c field and the sequence
 * number.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class VolumeBundleCallback implements androidx.media3.session.m.c {
    public final androidx.media3.session.m controlStub;
    public final FloatPair volume;

    public VolumeBundleCallback(androidx.media3.session.m controlStub, FloatPair volume) {
        this.controlStub = controlStub;
        this.volume = volume;
    }

    @Override
    public final void c(androidx.media3.session.g controller, int seq) throws RemoteException {
        androidx.media3.session.o sessionInfo = this.controlStub.c;
        // A fresh Bundle is built on every call, so the values reflect the pair's floats at call
        // time.
        Bundle bundle = new Bundle();
        FloatPair volume = this.volume;
        bundle.putFloat(FloatPair.KEY_FIRST, volume.first);
        bundle.putFloat(FloatPair.KEY_SECOND, volume.second);
        controller.Z(sessionInfo, seq, bundle);
    }
}
