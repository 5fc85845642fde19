/*
 * Holds the flag in an AtomicBoolean seeded from the constructor argument.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/** The mutable flag of a [MutablePreferences], shared safely between threads. */
class MutationGuard(isMutable: Boolean) {
    val isMutable = AtomicBoolean(isMutable)
}
