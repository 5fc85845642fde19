/*
 * Keeps bit flags in one shared counter and sets them atomically with a compare-and-set retry
 * loop.
 */
package unnamed

public abstract class AtomicFlagsBase public constructor() : FlagOwner {
    public val flags: CounterState = CounterState(0)

    public fun hasFlag(flag: Int): Boolean {

        return (flags.get() and flag) != 0
    }

    public fun addFlag(flag: Int) {

        var current = 0

        // Loops until compareAndSet finds the value unchanged since the last get.
        do {
        current = flags.get()
        if (current and flag != 0) return
        } while (!flags.compareAndSet(current, current or flag))
    }
}
