/*
 * A plain mutable slot, null until set, with no synchronization.
 */
package unnamed;

/**
 * One value that a callback sets and its creator reads afterwards.
 */
public final class MutableHolder<T> {
    public T value;
}
