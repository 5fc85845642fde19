/*
 * Holds the suspended state of ScrollableKt.semanticsScrollBy: the scrolling logic and scroll
 * scope kept across a suspension, the last result and the state label.
 */
package unnamed

import androidx.compose.foundation.gestures.ScrollScope
import kotlin.coroutines.Continuation

@DebugMetadata(
    c = "androidx.compose.foundation.gestures.ScrollableKt",
    f = "Scrollable.kt",
    l = [1118],
    m = "semanticsScrollBy-d-4ec7I",
    v = 1
)
class SemanticsScrollByContinuation(continuation: Continuation<Any?>) : ContinuationImpl(continuation) {
    @JvmField
    var scrollingLogic: ScrollingLogic? = null

    @JvmField
    var scrollScope: ScrollScope? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit is set in label before this object re-enters semanticsScrollBy, which
        // reaches the stored result and fields through it.
        this.label = this.label or Int.MIN_VALUE
        return ScrollableKt.semanticsScrollBy(null, 0L, this)
    }
}
