/*
 * Starts an input session's source, publishes a new client in the host's state holder, and then
 * suspends without ever resuming, so the coroutine ends only through cancellation. Teardown
 * happens entirely in the cancellation handler.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun startInputMethodCoroutine(
    scope: InputSession,
    host: InputSessionHost
): Nothing = suspendCancellableCoroutine { continuation ->
    val contextHolder = host.stateHolder
    val source = contextHolder.source
    source.start()
    val client = JsonFactory2(contextHolder, source)

    contextHolder.current.set(client)

    // Suspends until cancelled; cancellation disposes the session's connections and releases the source.
    continuation.invokeOnCancellation {
        // Under the session lock, the disposed flag and the clearing of connections change
        // together, and entries whose reference is already gone are skipped.
        synchronized(scope.lock) {
            scope.disposed = true
            scope.connections.forEach { it.get()?.dispose() }
            scope.connections.clear()
        }
        // The holder is read again from host at cancellation time instead of reusing the one
        // captured at start.
        val holder = host.stateHolder
        holder.current.set(null)
        holder.source.stop()
    }
}
