/*
 * Runnable that delivers a stored playback state and timestamp to the listener held by a
 * PlaybackListener.Dispatcher.
 */
package unnamed;

public final class PlaybackUpdateTask implements Runnable
{
    public final PlaybackListener.Dispatcher holder;
    public final int state;
    public final long timestamp;
    
    public PlaybackUpdateTask(final int state, final long timestamp, final PlaybackListener.Dispatcher holder) {
        this.holder = holder;
        this.state = state;
        this.timestamp = timestamp;
    }
    
    @Override
    public final void run() {
        // The listener is read when run executes, not at construction, so whichever listener is
        // set then receives the update.
        final PlaybackListener listener = this.holder.listener;
        final String tag = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
        listener.onPlaybackUpdate(this.state, this.timestamp);
    }
}
