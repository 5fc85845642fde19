/*
 * Extends the otb<T> contract with a setValue operation that takes a T.
 */
package unnamed

public interface SettableState<T> : otb<T> {
    public fun setValue(value: T)
}
