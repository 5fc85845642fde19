/*
 * Coroutine base that sends job exceptions to handleCoroutineException with its own context and
 * reports each as handled by returning true; the override is final, so subclasses keep this.
 */
package unnamed

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
open class ExceptionHandlingScope(context: CoroutineContext, parent: Boolean, allowsChildren: Boolean) :
    AbstractCoroutine<Unit>(context, parent, allowsChildren) {
    @OptIn(InternalCoroutinesApi::class)
    final override fun handleJobException(e: Throwable): Boolean {
        handleCoroutineException(context, e)
        return true
    }
}
