/*
 * Declares a callback that carries a coroutine context and receives a success-or-failure Result.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public interface Continuation4<in T> {
    public val context: CoroutineContext
    public fun resumeWith(result: Result<T>)
}
