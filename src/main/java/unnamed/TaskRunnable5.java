/*
 * Deferred setter that applies the stored payload to the observable value only if its generation
 * is still zero when run.
 */
package unnamed;

public final class TaskRunnable5 implements Runnable {
    public final ObservableValue owner;
    public final Object payload;

    public TaskRunnable5(ObservableValue owner, Object obj) {
        this.owner = owner;
        this.payload = obj;
    }

    @Override
    public final void run() {
        ObservableValue owner = this.owner;
        // Any other generation skips the write, and the payload is dropped.
        if (owner.generation == 0) {
            owner.setValue(this.payload);
        }
    }
}
