/*
 * Runs a never-returning block against a wrapped input session. Each invoke creates a fresh atomic
 * reference and an InputSessionScope over the given session, then runs the block on that scope.
 * The scope forwards coroutine context and view to the wrapped session, and its startInputSession
 * combines the interceptor, IME options and wrapped session, running them through ScopeRunner with
 * the shared reference.
 */
package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

class TextInputSessionCollector(
    private val block: suspend PlatformInputSession.() -> Nothing,
    private val interceptor: ChainedInputInterceptor
) {
    public suspend operator fun invoke(scope: PlatformInputSession): Nothing {
        // One reference per invoke, shared by every startInputSession call made through that
        // invoke's scope but not across invokes.
        val ref = AtomicReference<MutexSession<Unit>?>(null)
        val inputSessionScope = InputSessionScope(scope, ref, interceptor)
        block.invoke(inputSessionScope)
    }

    class InputSessionScope(
        private val scope: PlatformInputSession,
        private val r: AtomicReference<MutexSession<Unit>?>,
        private val interceptor: ChainedInputInterceptor
    ) : PlatformInputSession {
        override suspend fun startInputSession(initialImeOptions: InputMethodRequest): Nothing {
            // Built against the wrapped session, not this scope, so the interceptor sees the
            // original session.
            val composedAdapter = StartInputMethodBlock(
                interceptor,
                initialImeOptions,
                scope,
                null
            )
            // The shared reference goes into every block started through this scope, together with
            // an empty initializer and the composed adapter.
            ScopeRunner.runScoped(SessionCancellingBlock(EmptySessionInitializer.INSTANCE, r, composedAdapter, null))
        }

        public override fun getCoroutineContext(): CoroutineContext {
            return scope.getCoroutineContext()
        }

        public override fun getView(): View {
            return scope.getView()
        }
    }
}
