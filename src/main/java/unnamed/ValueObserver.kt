/*
 * Two-method callback; the interface itself enforces no order between onValue and close.
 */
package unnamed

/**
 * Receives each value of T until it is closed.
 */
interface ValueObserver<T> {
    fun onValue(o: T)

    fun close()
}
