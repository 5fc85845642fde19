/*
 * A stream wrapper that releases its hold on a disk cache entry the first time it is closed.
 */
package unnamed

class GuardedCloseable(
    delegate: DataStream,
    val parent: DiskCache,
    val group: DiskCache.Entry,
) : ForwardingStream(delegate) {
    var closed = false

    override fun close() {
        super.close()
        // The flag ensures that repeated close calls decrement the entry's open count only once.
        // Under the cache's lock, the entry is removed when no streams remain and its removal is
        // pending.
        if (!closed) {
            closed = true
            synchronized(parent) {
                if (--group.openCount == 0 && group.pendingRemoval) {
                    parent.removeEntry(group)
                }
            }
        }
    }
}
