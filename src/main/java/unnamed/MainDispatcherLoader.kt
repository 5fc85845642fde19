/*
 * Finds the coroutine Main dispatcher once, while the object initializes, by loading every
 * MainDispatcherFactory through ServiceLoader with that interface's class loader. The factory with
 * the highest load priority creates the dispatcher and receives the full list of factories. If no
 * factory is found, an error is logged and dispatcher stays null, so callers must handle null.
 */
package unnamed

import kotlinx.coroutines.MainCoroutineDispatcher as MainThreadDispatcher
import java.util.ServiceLoader
import kotlinx.coroutines.internal.MainDispatcherFactory

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
object MainDispatcherLoader {
    @JvmField
    val dispatcher: MainThreadDispatcher?

    init {
        val FAST_SERVICE_LOADER_ENABLED = "kotlinx.coroutines.fast.service.loader"
        var fastServiceLoader: String? = null
        try {
            // A SecurityException from reading the property is ignored, which leaves the value
            // null.
            fastServiceLoader = System.getProperty(FAST_SERVICE_LOADER_ENABLED)
        } catch (e: SecurityException) {
        }
        // The parsed value is not used
        fastServiceLoader?.toBoolean()
        val factories = ServiceLoader.load(
            MainDispatcherFactory::class.java,
            MainDispatcherFactory::class.java.classLoader
        ).iterator().asSequence().toList()
        // When several factories are found, the one with the highest load priority is used.
        val factory = factories.maxByOrNull { it.loadPriority }
        if (factory != null) {
            dispatcher = factory.createDispatcher(factories)
        } else {
            Logger.main.error("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
            dispatcher = null
        }
    }
}
