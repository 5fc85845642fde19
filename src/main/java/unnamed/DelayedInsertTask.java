/*
 * A critical section run under SyncGuard that records a batch of items in the scheduler's event
 * log and then schedules the callback for later.
 */
package unnamed;

public final class DelayedInsertTask implements SyncGuard.CriticalSection {
    public final Iterable items;
    public final TransportTarget callback;
    public final long delayMs;
    public final UploadScheduler owner;

    public DelayedInsertTask(UploadScheduler owner, Iterable items, TransportTarget callback, long delayMs) {
        this.owner = owner;
        this.items = items;
        this.callback = callback;
        this.delayMs = delayMs;
    }

    @Override
    public final Object execute() {
        UploadScheduler scheduler = this.owner;
        EventLog store = scheduler.store;
        store.recordBatch(this.items);
        // The items are recorded before the callback is scheduled; with the clock at 10,000 and a
        // delay of 500, the callback is due at 10,500.
        store.scheduleAt(scheduler.clock.now() + this.delayMs, this.callback);
        return null;
    }
}
