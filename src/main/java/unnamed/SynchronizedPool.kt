/*
 * An object pool in which acquire and release each run under one shared lock.
 */
package unnamed

class SynchronizedPool<T : Any>(maxSize: Int) : ObjectPool<T>(maxSize) {
    val lock = Any()

    override fun acquire(): T? = synchronized(lock) { super.acquire() }

    override fun release(instance: T): Boolean = synchronized(lock) { super.release(instance) }
}
