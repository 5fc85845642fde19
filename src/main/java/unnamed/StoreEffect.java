/*
 * Three-argument effect that sends the second event's time to the store's target as a default
 * tick, ignoring the first event and the context.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class StoreEffect implements Function3 {
    public final DispatchingFunction store;

    public StoreEffect(DispatchingFunction dispatchingFunction) {
        this.store = dispatchingFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        FeedEvent feedEvent = (FeedEvent) obj;
        FeedEvent currentEvent = (FeedEvent) obj2;
        EventContext eventContext = (EventContext) obj3;
        // The time comes from the second argument; the first event is cast but never read.
        long time = currentEvent.time;
        ((TickListener) this.store.target).onTick(time, TickEvent.Default.INSTANCE);
        Unit unit2 = Unit.INSTANCE;
        return Unit.INSTANCE;
    }
}
