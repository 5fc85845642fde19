package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

open class ExceptionHandlingScope(context: CoroutineContext, parent: Boolean, allowsChildren: Boolean) :
    CoroutineBase<Unit>(context, parent, allowsChildren) {
    @OptIn(InternalCoroutinesApi::class)
    final override fun handleJobException(e: Throwable): Boolean {
        handleCoroutineException(context, e)
        return true
    }
}
