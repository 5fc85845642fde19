/*
 * The owner is cast to track-selection settings when building candidates, and to a session object
 * when forwarding a callback.
 */
package unnamed;

import android.os.RemoteException;

public final class SessionCallbackAdapter implements TrackChooser.Candidate.Factory, androidx.media3.session.m.c {
    public final Object owner;

    public SessionCallbackAdapter(Object owner) {
        this.owner = owner;
    }

    @Override
    public com.google.common.collect.ImmutableList create(int rendererCount, TrackSet trackGroup, int[] rendererSupport){
        TrackChooser.Settings parameters = (TrackChooser.Settings) owner;
        com.google.common.collect.ImmutableList.Builder builder = com.google.common.collect.ImmutableList.builder();
        // One option is built per track, using the support value at the same index;
        // rendererSupport must be at least as long as the track set or this throws
        // ArrayIndexOutOfBoundsException.
        for (int trackIndex = 0; trackIndex < trackGroup.length; ++trackIndex) {
            builder.add(new TrackChooser.Option(rendererCount, trackGroup, trackIndex, parameters, rendererSupport[trackIndex]));
        }
        // The candidate list is immutable, so callers cannot add or remove options.
        com.google.common.collect.ImmutableList candidates = builder.build();
        return candidates;
    }

    @Override
    public void c(androidx.media3.session.g controller, int reasonCode) throws RemoteException {
        // Forwards the owner's value and the reason code to the controller; a RemoteException from
        // that call propagates to the caller.
        controller.J(((androidx.media3.session.m) owner).c, reasonCode);
    }
}
