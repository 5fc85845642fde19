/*
 * Disposing this handle just marks its owner's state as disposed.
 */
package unnamed

class DisposeFlagHandle(
    val owner: DisposableState,
) : Disposable {
    override fun dispose() {
        owner.disposed = true
    }
}
