package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

open class ExceptionHandlingScope(context: Continuation3, parent: Boolean, allowsChildren: Boolean) :
    CoroutineBase<Unit>(context, parent, allowsChildren) {
    @OptIn(InternalCoroutinesApi::class)
    final override fun handleJobException(e: Throwable): Boolean {
        handleCoroutineException(context, e)
        return true
    }
}
