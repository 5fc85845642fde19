/*
 * Runnable that logs the event id under the ConsumeOnceListener tag and then calls consume on its
 * consumer; the id appears only in the log message.
 */
package unnamed;

public final class ConsumeOnceRunnable implements Runnable {
    public final EventConsumer consumer;
    public final int eventId;

    public ConsumeOnceRunnable(EventConsumer eventConsumer, int i) {
        this.consumer = eventConsumer;
        this.eventId = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.eventId;
        ApiUtils.logDebug("ConsumeOnceListener", "Executing consume of event in callback: " + i, null);
        this.consumer.consume();
    }
}
