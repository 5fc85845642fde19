/*
 * Abstract Runnable that carries a fixed priority and id; subclasses supply run.
 */
package unnamed;

/**
 * A task for {@link PriorityThreadPool}: higher priorities run first, equal priorities by ascending id.
 */
public abstract class PriorityTask implements Runnable {
    /**
     * The enum's ordinals rise from LOW to HIGH.
     */
    public enum Priority { LOW, NORMAL, HIGH }

    public final Priority priority;
    public final int id;

    protected PriorityTask(Priority priority, int id) {
        this.priority = priority;
        this.id = id;
    }
}
