/*
 * Coroutine context key derived from another key plus a mapper; nesting collapses, so upstream
 * always names the innermost key that is not itself mapped.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

abstract class MappedUpstream<B : CoroutineContext.Element, E : B>(upstream: CoroutineContext.Key<B>,
                                                           val mapper: (CoroutineContext.Element) -> E) : CoroutineContext.Key<E> {

    val upstream: CoroutineContext.Key<*> =
        if (upstream is MappedUpstream<*, *>) upstream.upstream else upstream
}
