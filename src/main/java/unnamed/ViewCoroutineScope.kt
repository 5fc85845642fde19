/*
 * Binds a View to a coroutine scope whose context is borrowed from the wrapped scope. The state
 * reference is shared with each SessionBlock that runSuspending starts.
 */
package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

class ViewCoroutineScope(override val view: View, val contextHolder: StateHolder, val scope: CoroutineScope) : ViewOwner, CoroutineScope {
    val state = AtomicReference<ValueWithTypeInfo<TextInputSession>?>(null)

    override val coroutineContext get() = scope.coroutineContext

    override suspend fun runSuspending(request: InputMethodRequest): Nothing {
        val initializer = FlowMapper(request, this)
        val sessionBody = StartInputMethodCoroutine(this, null)
        // Declared to return Nothing, so this call must itself never return normally and the
        // method ends only by throwing or cancellation.
        SessionScopes.run(SessionBlock(initializer, state, sessionBody, null))
    }
}
