/*
 * Runs the entry's pending runnable and then clears it, so a repeated run does nothing; an entry
 * with no runnable is skipped.
 */
package unnamed;

public final class PendingRunnable implements Runnable {
    public final DeferredRunner.Entry entry;

    public PendingRunnable(DeferredRunner.Entry entry) {
        this.entry = entry;
    }

    @Override
    public final void run() {
        DeferredRunner.Entry entry = this.entry;
        Runnable runnable = entry.runnable;
        if (runnable != null) {
            runnable.run();
            entry.runnable = null;
        }
    }
}
