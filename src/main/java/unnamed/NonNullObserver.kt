/*
 * An observer base whose value and close callbacks are final and empty.
 */
package unnamed

abstract class NonNullObserver<T : Any> : ValueObserver<T> {
    final override fun onValue(o: T) {

    }

    final override fun close() {

    }
}
