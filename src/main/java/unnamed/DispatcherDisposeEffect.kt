/*
 * On disposal, removes the callback from whichever dispatcher is present, checking the navigation
 * dispatcher first; when neither exists, it logs an error.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult

class DispatcherDisposeEffect(
    val dispatchers: BackDispatchers,

    val callbacks: BackCallbacks
): DisposableEffectResult {
    override fun dispose() {
        if (dispatchers.navigationDispatcher != null)
            callbacks.navigationCallback.remove()

        else if (dispatchers.backPressedDispatcher != null)
            callbacks.backPressedCallback.remove()

        else { Logger.main.error("Unreachable") }
    }
}
