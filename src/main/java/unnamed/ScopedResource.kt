/*
 * A base for a resource that is also a coroutine scope. Its context is built lazily by
 * ContextInitializer, attach hooks it into a session's pipeline at the attach phase, and close
 * completes the context's job.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

abstract class ScopedResource : CoroutineSource {
    @Volatile
    private var closed = 0

    val lazyScope = lazy(ScopeInitializer(this))
    val coroutineContextLazy = lazy(ContextInitializer(this, 1))

    final override fun attach(session: Session) {
        session.pipeline.intercept(PipelinePhases.attachPhase, AttachInterceptor(session, this, null))
    }

    override fun close() {
        // Because of the compareAndSet from 0 to 1, only the first close call completes the Job.
        // Later or concurrent calls do nothing, and so does a context without a CompletableJob.
        if (closedUpdater.compareAndSet(this, 0, 1)) {
            (coroutineContext[Job] as? CompletableJob)?.complete()
        }
    }

    override fun getSupportedKeys(): Set<SupportedKey<*>> = emptySet()

    override val coroutineContext: CoroutineContext
        get() = coroutineContextLazy.value as CoroutineContext

    companion object {
        @JvmField
        val closedUpdater: AtomicIntegerFieldUpdater<ScopedResource> = AtomicIntegerFieldUpdater.newUpdater(
            ScopedResource::class.java,
            "closed"
        )
    }
}
