package unnamed

class HintsConsumingContinuation(
    private val snapshot: jg9<Any, Any>
) : suspend (np2) -> Unit {

    override suspend fun invoke(scope: np2) {
        val holder = snapshot.h
        // The lock is released in the finally block, so an exception while building the hints
        // cannot leave it held.
        val lock = holder.a
        // The append hint flow is built while the state lock is held
        lock.e()
        val appendHints = try {
            val state = holder.b
            e55(t52.h(state.h), xg9(state, null))
        } finally {
            lock.f(null)
        }

        // Dispatch happens after the lock is released.
        jg9.a(snapshot, appendHints, cn7.APPEND)
    }
}
