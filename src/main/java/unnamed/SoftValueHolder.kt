package unnamed

import java.lang.ref.SoftReference

/**
 * Holds a value behind a [SoftReference].
 */
class SoftValueHolder<T : Any> {
    /**
     * Volatile so other threads see a replaced reference at once.
     */
    @Volatile
    var reference: SoftReference<T?> = SoftReference(null)
}
