package unnamed;

public final class ServiceCallbackAction implements androidx.media3.common.util.ListenerSet.Event {
    public final PlayerStateSnapshot playerState;
    public final int reason;

    public ServiceCallbackAction(PlayerStateSnapshot playerStateSnapshot, int i) {
        this.playerState = playerStateSnapshot;
        this.reason = i;
    }

    @Override // unnamed.ListenerList.LogSink
    public final void invoke(Object obj) {
        ((PlayerEvents.Listener) obj).onStateChanged(this.playerState.sessionId, this.reason);
    }
}
