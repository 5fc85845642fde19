/*
 * Pairs a StateSource with an atomic reference to the current StoredState, which starts as null.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

@DeprecatedApi
class StateHolder(
    @JvmField val source: StateSource,
 
    
) {
    @JvmField
    val current: AtomicReference<StoredState> =
        AtomicReference(null,)
}
