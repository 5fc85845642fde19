@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.DefaultExecutor
import kotlinx.coroutines.Delay
import kotlinx.coroutines.Dispatchers

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
internal object MainDispatcherHolder {

    /** The main dispatcher when it is opted in by system property and supports [Delay], else [DefaultExecutor]. */
    val defaultDelay: Delay = initializeDefaultDelay()

    /**
     * Main is used only when the property is "true" and Main implements Delay.
     */
    private fun initializeDefaultDelay(): Delay {
        // A security manager may forbid reading the property; that counts as not opted in.
        val optIn = try {
            System.getProperty("kotlinx.coroutines.main.delay")
        } catch (e: SecurityException) {
            null
        }
        if (optIn == null || !optIn.toBoolean()) return DefaultExecutor
        val main = Dispatchers.Main
        return if (main !is Delay) DefaultExecutor else main
    }
}
