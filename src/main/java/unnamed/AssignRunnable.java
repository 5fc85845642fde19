package unnamed;

/**
 * Sets the slot to the value when run, for example on another thread.
 */
public final class AssignRunnable implements Runnable {
    public final Slots.Slot target;
    public final Object value;

    public AssignRunnable(Slots.Slot slot, Object obj) {
        this.target = slot;
        this.value = obj;
    }

    @Override
    public final void run() {
        this.target.value = this.value;
    }
}
