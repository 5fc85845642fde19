/*
 * On resumption, invokeSuspend records the incoming value in result, sets the sign bit of
 * resumeState, and re-enters HeaderParsing.parseHeaders with this continuation last and nulls in
 * the other three positions.
 */
package unnamed

import kotlin.coroutines.Continuation

class ParseHeadersCoroutine(completion: Continuation<Any?>?) : ResumableContinuation(completion) {
    var session: ByteSource? = null
    var reader: CharBuilder? = null
    var headerBuilder: TextRange? = null
    var headers: HeaderMap? = null

    var result: Any? = null
    var resumeState = 0

    override fun invokeSuspend(`$result`: Any?): Any? {
        result = `$result`
        resumeState = resumeState or Int.MIN_VALUE
        return HeaderParsing.parseHeaders(null, null, null, this)
    }
}
