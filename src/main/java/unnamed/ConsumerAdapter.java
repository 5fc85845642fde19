/*
 * Listener-set event that gives a player listener the receiver's events. The events are read when
 * the event is invoked, not when it is built.
 */
package unnamed;

public final class ConsumerAdapter implements androidx.media3.common.util.ListenerSet.Event {

    public final EventsHolder receiver;

    public ConsumerAdapter(EventsHolder eventsHolder) {
        this.receiver = eventsHolder;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerEvents.PlayerListener) obj).onEventsChanged(this.receiver.events);
    }
}
