/*
 * On disposal, disables both the back-pressed and the navigation callbacks.
 */
package unnamed

class DisableDispatchersEffect(
    scope: HandlerEffectScope,

    callbacks: BackCallbacks
) : HandlerEffectResult {


    val callbacks = callbacks


    override fun dispose() {
        callbacks.backPressedCallback.setEnabled(false)
        callbacks.navigationCallback.setEnabled(false)
    }
}
