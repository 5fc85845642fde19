/*
 * Continuation frame for HttpLogging.logResponseBody. Its fields keep the body, channel, charset,
 * parts and offset across a suspension. On resume, invokeSuspend stores the result and calls the
 * function again with null arguments and this frame, so the saved state picks up the work.
 */
package unnamed

import java.nio.charset.Charset
import kotlin.coroutines.Continuation

class LogResponseBodyContinuation(
    completion: Continuation<Any?>?
) : ContinuationFrame(completion) {
    var body: Any? = null
    var channel: Any? = null
    var charset: Charset? = null
    var parts: List<*>? = null
    var offset: Long = 0
    var result: Any? = null
    var state = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the frame as resumed before re-entering the suspend function.
        state = state or Integer.MIN_VALUE
        return HttpLogging.logResponseBody(null, null, null, null, this)
    }
}
