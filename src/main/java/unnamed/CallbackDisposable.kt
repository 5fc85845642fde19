/*
 * Disposing removes the stored listener from its owner's listener collection.
 */
package unnamed

class CallbackDisposable(val owner: ContentRenderer, val listener: ContentRenderer.Listener): DisposableResource {
    override fun dispose() {
        owner.listeners.remove(listener)
    }
}
