package unnamed;

import android.os.RemoteException;

/**
 * Adapter whose owner is either track chooser settings or a session m, matching the interface
 * method called.
 */
public final class SessionCallbackAdapter implements TrackChooser.Candidate.Factory, androidx.media3.session.m.c {
    public final Object owner;

    public SessionCallbackAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public com.google.common.collect.c0 create(int rendererCount, TrackSet trackGroup, int[] rendererSupport){
        TrackChooser.Settings parameters = (TrackChooser.Settings) owner;
        com.google.common.collect.l.a builder = new com.google.common.collect.l.a<>();
        // rendererSupport is indexed per track, so it needs at least trackGroup.length entries or
        // this throws.
        for (int trackIndex = 0; trackIndex < trackGroup.length; ++trackIndex) {
            builder.c(new TrackChooser.Option(rendererCount, trackGroup, trackIndex, parameters, rendererSupport[trackIndex]));
        }
        com.google.common.collect.c0 candidates = builder.g();
        return candidates;
    }

    @Override
    public void c(androidx.media3.session.g controller, int reasonCode) throws RemoteException {
        // Forwards the owner's c value and the reason code to the controller; RemoteException
        // passes to the caller.
        controller.J(((androidx.media3.session.m) owner).c, reasonCode);
    }
}
