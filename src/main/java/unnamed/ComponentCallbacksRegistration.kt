package unnamed

import android.content.Context

class ComponentCallbacksRegistration(
    val context: Context,
    val callbacks: ConfigurationCallbacks
) : Disposable3 {

    /**
     * Unregisters from the application context, so the callbacks must have been registered there
     * too.
     */
    override fun dispose() {
        context.applicationContext.unregisterComponentCallbacks(callbacks)
    }
}
