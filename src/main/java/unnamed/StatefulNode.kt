/*
 * Exposes a node's state as a writable previous value and a read-only current value.
 */
package unnamed

/**
 * A node whose state keeps the value it held before the latest change.
 */
interface StatefulNode {
    fun getState(): State

    interface State {
        var previous: Any?
        val current: Any?
    }
}
