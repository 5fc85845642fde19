/*
 * Exception that wraps a throwable raised by a coroutine dispatcher and names that dispatcher and
 * its context in the message.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class CoroutineDispatcherException(
    override val cause: Throwable,
    dispatcher: CoroutineDispatcher,
    context: CoroutineContext
) : Exception(
    "Coroutine dispatcher $dispatcher threw an exception, context = $context", cause
)
