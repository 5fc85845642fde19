package unnamed

abstract class ViewModelBase {
    val closeableRegistry = CloseableRegistry()

    fun setCloseable(key: String, closeable: AutoCloseable) {
        // After clear, a new closeable is closed at once instead of being stored.
        if (closeableRegistry.closed) {
            CloseableRegistry.closeQuietly(closeable)
            return
        }

        // put returns the value previously stored under key. That replaced closeable is closed
        // after the lock is released.
        synchronized(closeableRegistry.lock) {
            closeableRegistry.closeables.put(key, closeable)
        }.also {
            CloseableRegistry.closeQuietly(it)
        }
    }

    fun clear() {
        if (!closeableRegistry.closed) {
            // The flag makes the closing run only once. Later calls to clear still reach
            // onCleared.
            closeableRegistry.closed = true
            synchronized(closeableRegistry.lock) {
                closeableRegistry.closeables.values.forEach {
                    CloseableRegistry.closeQuietly(it)
                }
                closeableRegistry.closeableSet.forEach {
                    CloseableRegistry.closeQuietly(it)
                }
                closeableRegistry.closeableSet.clear()
            }
        }
        // Runs on every call to clear, including repeated ones.
        onCleared()
    }

    /**
     * Returns the closeable that was added with the given key, {@code null} if no closeable
     * was added with that key.
     *
     * @param key The key string used to set a T.
     */
    fun <T : AutoCloseable> getCloseable(key: String): T? {
        synchronized(closeableRegistry.lock) {
            // The cast to T is unchecked, so a wrong T fails where the caller uses the result.
            return closeableRegistry.closeables.get(key) as T?
        }
    }

    open fun onCleared() {
    }
}
