/*
 * Runs blocks against a ScopeHolder carried in the coroutine context, so nested runWithContext
 * calls reuse the outer holder instead of building a new one. The named resource is opened only on
 * the first outermost call, and close closes it only if it was ever opened.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

internal class LazyResourceScope(
    private val scopeContext: ResourceDriver,
    private val name: String,
    private val initializer: suspend (suspend () -> Any?) -> Any?
) : AsyncCloseable {
    private val lazyResource = lazy { scopeContext.open(name) }

    class ContextElement(
        val holder: ScopeHolder
    ): CoroutineContext.Element {
        override val key: CoroutineContext.Key<ContextElement> get() = Key

        companion object Key : CoroutineContext.Key<ContextElement>
    }

    override suspend fun <T> runWithContext(immutable: Boolean, block: suspend Scope.() -> T): T {
        val holder = coroutineContext[ContextElement.Key]?.holder
        return if (holder != null) {
            block(holder)
        } else {
            // Each outermost call builds a fresh ScopeHolder, but all of them share the one lazily
            // opened resource.
            val resource = lazyResource.value
            val newHolder = ScopeHolder(initializer, resource)
            withContext(ContextElement(newHolder)) {
                block(newHolder)
            }
        }
    }

    override fun close() {
        if (lazyResource.isInitialized()) {
            lazyResource.value.close()
        }
    }
}
