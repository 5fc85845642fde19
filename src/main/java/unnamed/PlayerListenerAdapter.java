package unnamed;

public final class PlayerListenerAdapter implements AudioCapabilitiesReceiver.Listener {
    public final AudioOutputController controller;

    public PlayerListenerAdapter(AudioOutputController audioOutputController) {
        this.controller = audioOutputController;
    }

    @Override // unnamed.AudioCapabilitiesReceiver.Listener
    public final void onAudioCapabilitiesChanged() {
        androidx.media3.exoplayer.RendererCapabilities.Listener capabilitiesListener;
        AudioOutputController audioOutputController = this.controller;
        AudioRenderer.SinkListener sinkListener = audioOutputController.sinkListener;
        // Without a sink listener, the change is ignored.
        if (sinkListener != null) {
            // The capabilities listener is read under the outer renderer's lock, but is used after
            // that lock is released.
            synchronized (sinkListener.outer.lock) {
                capabilitiesListener = sinkListener.outer.rendererCapabilitiesListener;
            }
            // The listener must be a TrackSelectorImpl; its parameters are accessed while its own
            // lock is held.
            if (capabilitiesListener != null) {
                TrackSelectorImpl trackSelector = (TrackSelectorImpl) capabilitiesListener;
                synchronized (trackSelector.lock) {
                    trackSelector.parameters.getClass();
                }
            }
        }
    }
}
