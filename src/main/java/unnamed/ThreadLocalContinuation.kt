/*
 * Wraps a continuation so a thread-context value saved in a ThreadLocal can be restored later. The
 * constructor adds EmptyContext to the given context if it is missing. When the wrapped
 * continuation's context is not a ContextDispatcher, init records that context with its prior
 * value. resumeFailure restores any saved context, installs the delegate's context, resumes the
 * delegate, and restores afterwards in finally. The final restore is skipped when a nested
 * ThreadLocalContinuation reports the value was already handled.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation

public class ThreadLocalContinuation<T>(ok: Continuation<T>, ep: CoroutineContext) :
    ResumeContinuation<T>(ok, if (ep.get(EmptyContext) == null) ep.plus(EmptyContext) else ep) {
    @Volatile
    private var threadLocalIsSet = false
    public val contextHolder: ThreadLocal<ValuePair<CoroutineContext, Any?>> = ThreadLocal<ValuePair<CoroutineContext, Any?>>()

    init {
        if (ok.context.get(ContextElement.Key) !is ContextDispatcher) {
            val oldValue = ThreadContextSupport.update(ep, null)
            ThreadContextSupport.restore(ep, oldValue)
            setThreadContext(ep, oldValue)
        }
    }

    public fun setThreadContext(context: CoroutineContext, oldValue: Any?) {
        threadLocalIsSet = true
        contextHolder.set(ValuePair(context, oldValue))
    }

    public override fun onCancellation() {
        restoreThreadContext()
    }

    public override fun resumeFailure(result: Any?) {
        restoreThreadContext()
        val damnResult = SetUtils.recoverResult(result)
        val context = delegate.context
        var localContinuation: ThreadLocalContinuation<T>? = null
        val oldValue = ThreadContextSupport.update(context, null)
        // NONE means the context has no thread-context elements, so no nested continuation is
        // looked up.
        if (oldValue !== ThreadContextSupport.NONE) {
            localContinuation = CoroutineContextsKt.maybeUpdateThreadContext(delegate, context, oldValue)
        }
        try {
            delegate.resumeWith(damnResult)
        } finally {
            // Restores unless the nested continuation's check returns false, meaning its saved
            // context was already restored.
            if (localContinuation == null || localContinuation.clearThreadContextAndCheck()) {
                ThreadContextSupport.restore(context, oldValue)
            }
        }
    }

    // False when the saved context was already restored, so the caller must not restore it again.
    public fun clearThreadContextAndCheck(): Boolean {
        val isSet = threadLocalIsSet && contextHolder.get() == null
        // The holder is cleared whichever way the check goes.
        contextHolder.remove()
        return !isSet
    }

    public fun restoreThreadContext() {
        // Does nothing until setThreadContext has run; removing the holder afterwards makes a
        // second call a no-op.
        if (threadLocalIsSet) {
            val get = contextHolder.get()
            if (get != null) {
                ThreadContextSupport.restore(get.first, get.second)
            }
            contextHolder.remove()
        }
    }
}
