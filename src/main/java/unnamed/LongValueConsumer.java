/*
 * Listener-set event that passes the long value fixed at construction to a timestamp listener's
 * onTimestamp each time it is invoked.
 */
package unnamed;

public final class LongValueConsumer implements androidx.media3.common.util.ListenerSet.Event {

    public final long timeUs;

    public LongValueConsumer(long timeUs) {
        this.timeUs = timeUs;
    }

    @Override
    public final void invoke(Object obj) {
        long timeUs = this.timeUs;
        ((TimestampSource.TimestampListener) obj).onTimestamp(timeUs);
    }
}
