/*
 * Serves as a function reference that builds kotlinx.coroutines SemaphoreSegment instances. It
 * carries the reflective owner, name and signature of SemaphoreKt.createSegment. invoke makes a
 * segment from the given id and previous segment, with 0 as the third argument. The file-level
 * suppressions allow access to the library's internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlinx.coroutines.sync.SemaphoreSegment
import kotlin.jvm.internal.FunctionReferenceImpl

class SemaphoreSegmentFactory(arity: Int, owner: Class<*>?, name: String?, signature: String?, flags: Int) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Long, SemaphoreSegment?, Any?> {
    companion object {
        @JvmField
        val INSTANCE = SemaphoreSegmentFactory(2, Class.forName("kotlinx.coroutines.sync.SemaphoreKt"), "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
    }

    override fun invoke(id: Long, previous: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(id, previous, 0)
    }
}
