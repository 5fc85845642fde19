package unnamed

import java.util.concurrent.atomic.AtomicReference

/** A wrapper for a [Sequence] that can be iterated only once, throws exception on subsequent calls to [iterator] */
class OnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {

    private val sourceRef = AtomicReference<Sequence<T>?>(sequence)

    override fun iterator(): Iterator<T> {
        // The atomic getAndSet lets exactly one caller, across threads, get the source; later
        // calls throw.
        return sourceRef.getAndSet(null)?.iterator()
            ?: error("This sequence can be consumed only once.")
    }
}
