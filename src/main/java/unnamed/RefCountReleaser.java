/*
 * Runs a listener's onReady and then decrements a shared counter, but only when the state bits in
 * that counter match the given RunState id.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RefCountReleaser implements Function0 {
    public final ListenerGroup.Listener callback;
    public final ListenerGroup source;
    public final RunState key;

    public RefCountReleaser(ListenerGroup.Listener callback, ListenerGroup source, RunState key) {
        this.callback = callback;
        this.source = source;
        this.key = key;
    }

    /**
     * Decrements the counter if the state kept in its upper bits (27-30) matches the key.
     */
    @Override
    public final Object invoke() {
        this.callback.onReady();
        AtomicInteger atomicInteger = this.source.counter;
        int i = this.key.id;
        int current;
        // A compare-and-set retry loop that re-reads the counter if another thread changed it
        // between get and compareAndSet. For example, with key id 2, a counter of (2 << 27) + 5
        // becomes (2 << 27) + 4; if the state bits hold 3, the same value is written back and the
        // loop ends with no change.
        do {
            current = atomicInteger.get();
        } while (!atomicInteger.compareAndSet(current, ((current >>> 27) & 15) == i ? current - 1 : current));
        return Unit.INSTANCE;
    }
}
