/*
 * Continuation that holds the suspended state of scrollBy and enters scrollBy again when resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
    c = "androidx.compose.foundation.gestures.ScrollExtensionsKt",
    f = "ScrollExtensions.kt",
    l = [83],
    m = "scrollBy",
    v = 1
)
class ScrollByContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var scrollState: ScrollTarget? = null

    var result: Any? = null

    /**
     * On resume the highest bit is set with Int.MIN_VALUE, which marks the next scrollBy call as a
     * resumption of this continuation.
     */
    var suspendFlags: Int = 0

    // Stores the resumed value, marks the continuation as resumed and re-enters scrollBy.
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stores the resumed value for scrollBy to read when it continues.
        this.result = result.value
        this.suspendFlags = suspendFlags or Int.MIN_VALUE
        return ScrollActions.scrollBy(null, 0f, this)
    }
}
