/*
 * Wraps a v61 source behind a closed flag that is read and written under one lock. Once close has
 * run, M0 and S0 throw IllegalStateException. Before that, M0 yields null and S0 yields the same
 * source. close sets the flag before closing the source, so the wrapper stays closed even if the
 * source fails.
 */
package unnamed

public class FileHandleWrapper(private val source: v61, override val fileSystem: jt4, override val metadata: m96.a) : m96 {
    private val lock: Any = Any()
    private var closed: Boolean = false

    public override fun M0(): yk9? {
        synchronized(lock = lock) { if (closed) throw IllegalStateException("closed") }
        return null
    }

    public override fun S0(): v61 {
        synchronized(lock = lock) {
            if (closed) throw IllegalStateException("closed")
            return source
        }
    }

    public override fun close() {
        synchronized(lock = lock) {
            closed = true
            try {
                source.close()
            } catch (e: RuntimeException) {
                throw e
            } catch (ignored: Exception) {
            }
        }
    }
}
