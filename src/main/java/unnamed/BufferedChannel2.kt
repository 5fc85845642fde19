/*
 * Combines ReplayFlow and ValueCollector, adding offer, flow and close operations.
 */
package unnamed

interface BufferedChannel2<T> : ReplayFlow<T>, ValueCollector<T> {
    fun offer(element: T): Boolean
    fun flow(): CountState
    fun close()
}
