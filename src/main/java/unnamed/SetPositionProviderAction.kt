/*
 * Effect body that installs a position provider on a popup layout, repositions the popup and
 * returns a disposable that does nothing.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class SetPositionProviderAction(
    private val popup: PopupWindowLayout,
    private val positionProvider: PositionProvider,
) : Lambda<NoOpDisposable>(1), Function1<DisposableScope, NoOpDisposable> {

    override fun invoke(scope: DisposableScope): NoOpDisposable {
        val positionProvider: PositionProvider = this.positionProvider
        val popup: PopupWindowLayout = this.popup
        popup.positionProvider = positionProvider
        popup.updatePosition()
        return NoOpDisposable()
    }
}
