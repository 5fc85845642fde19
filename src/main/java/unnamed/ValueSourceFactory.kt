/*
 * Creates a value from source for each key and wraps it in a ScheduledDescriptor bound to the
 * scheduler. Equality needs an equal source and the very same scheduler instance.
 */
package unnamed

class ValueSourceFactory<T>(@JvmField val source: ValueProvider<T>, @JvmField val scheduler: Scheduler) : ValueFactory<T> {
    override fun <V : FloatList> create(key: ValueKey<T, V>): ThreeWayMixer<V> {
        return ScheduledDescriptor(source.create(key), scheduler)
    }

    override fun equals(other: Any?): Boolean {
        if (other is ValueSourceFactory<*>) {
            if (other.source == source && other.scheduler === scheduler) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        val sourceHash = source.hashCode() * 31
        val combined = (scheduler.hashCode() + sourceHash) * 31
        // 0L.hashCode() is 0, so with a source hash of 2 and a scheduler hash of 3 the result is
        // (3 + 62) × 31 = 2015.
        return 0L.hashCode() + combined
    }
}
