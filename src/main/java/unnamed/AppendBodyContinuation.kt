/*
 * State kept across suspension of LoggingUtils.appendResponseBody: builder, charset, last result
 * and label.
 */
package unnamed

import java.nio.charset.Charset
import kotlin.coroutines.Continuation

@DebugMetadata(
    c = "io.ktor.client.plugins.logging.LoggingUtilsKt",
    f = "LoggingUtils.kt",
    l = [79],
    m = "appendResponseBody",
)
class AppendBodyContinuation(
    continuation: Continuation<*>,
) : ContinuationImpl(continuation) {
    @JvmField
    var builder: StringBuilder? = null

    @JvmField
    var charset: Charset? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit of label, then re-enters with null arguments, so these fields carry
        // the state.
        label = label or Int.MIN_VALUE
        return LoggingUtils.appendResponseBody(null, null, null, this)
    }
}
