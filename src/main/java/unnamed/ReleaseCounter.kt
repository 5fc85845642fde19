/*
 * All state lives in public mutable fields; the class itself does no counting, which is left to
 * subclasses and callers.
 */
package unnamed

/**
 * Counts outstanding holds under [lock]; [release] runs once the count reaches zero.
 */
abstract class ReleaseCounter(@JvmField var count: Long) {
    @JvmField
    val lock = Any()

    @JvmField
    var released = false

    @JvmField
    var error: Throwable? = null

    abstract fun release()
}
