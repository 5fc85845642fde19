package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable reference to createSegment, used as a segment factory for semaphore segments.
 */
class SemaphoreSegmentFactory(arity: Int, owner: Class<*>?, name: String?, signature: String?, flags: Int) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    companion object {
        @JvmField
        val INSTANCE = SemaphoreSegmentFactory(2, SemaphoreSegments::class.java, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
    }

    override fun invoke(id: Long, previous: SemaphoreSegment?): SemaphoreSegment {
        // Creates segment id linked to previous, with a count of zero.
        return SemaphoreSegment(id, previous, 0)
    }
}
