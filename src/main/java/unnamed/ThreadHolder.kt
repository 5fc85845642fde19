/*
 * ThreadProvider that always returns the Thread it was constructed with.
 */
package unnamed

class ThreadHolder(@JvmField val thread: Thread) : ThreadProvider() {
    public override fun getThread(): Thread = thread
}
