/*
 * Disposing removes the listener from its host's listeners.
 */
package unnamed

class ListenerDisposable(val host: ListenerHost,
                         val listener: ListenerHost.Listener) : Disposable {
    override fun dispose() {
        host.listeners.remove(listener)
    }
}
