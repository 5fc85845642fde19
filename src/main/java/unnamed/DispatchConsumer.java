/*
 * Listener event whose behaviour is fixed by the constructor used. The PlaybackEvent constructor
 * sets kind 0, which hands the event to a PlaybackObserver. The session constructor sets kind 1,
 * which passes that session's z field to a PlayerApi.Listener's onStateChanged.
 */
package unnamed;

public final class DispatchConsumer implements androidx.media3.common.util.ListenerSet.Event
{
    public final int kind;
    public final Object target;
    
    public DispatchConsumer(final PlaybackObserver.EventInfo eventInfo, final PlaybackEvent target) {
        this.kind = 0;
        this.target = target;
    }
    
    public DispatchConsumer(final androidx.media3.session.m target) {
        this.kind = 1;
        this.target = target;
    }
    
    @Override
    public final void invoke(final Object o) {
        switch (this.kind) {
            // The listener passed to invoke must match the kind, or the cast throws
            // ClassCastException. For example, kind 0 needs a PlaybackObserver.
            case 0: {
                ((PlaybackObserver)o).onPlaybackEvent((PlaybackEvent)this.target);
                break;
            }
            default: {
                final androidx.media3.session.m session = (androidx.media3.session.m)this.target;
                ((PlayerApi.Listener)o).onStateChanged(session.z);
                break;
            }
        }
    }
}
