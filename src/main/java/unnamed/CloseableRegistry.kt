/*
 * Holds a lock, a map and an insertion-ordered set of AutoCloseables, and a volatile closed flag.
 * closeQuietly ignores null and passes any Exception from close to ErrorHandler instead of
 * throwing.
 */
package unnamed

import java.util.LinkedHashSet

class CloseableRegistry {

    val lock = Any()
    val closeables: MutableMap<String, AutoCloseable> = mutableMapOf()
    val closeableSet: MutableSet<AutoCloseable> = LinkedHashSet()

    @Volatile
    var closed: Boolean = false

    companion object {
        @JvmStatic
        fun closeQuietly(closeable: AutoCloseable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (throwable: Exception) {
                    ErrorHandler.handle(throwable)
                }
            }
        }
    }
}
