/*
 * Disposal handle for a Compose effect. It unregisters the callbacks from the application context,
 * so they must have been registered there.
 */
package unnamed

import android.content.ComponentCallbacks
import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class ComponentCallbacksRegistration(
    val context: Context,
    val callbacks: ComponentCallbacks
) : DisposableEffectResult {

    override fun dispose() {
        context.applicationContext.unregisterComponentCallbacks(callbacks)
    }
}
