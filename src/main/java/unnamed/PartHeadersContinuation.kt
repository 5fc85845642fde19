/*
 * Keeps input, result and label for a suspended call. Resuming stores the result, sets the sign
 * bit of label and calls cp8.b(null, this) again.
 */
package unnamed

@ic3(c = "io.ktor.http.cio.MultipartKt", f = "Multipart.kt", l = [114], m = "parsePartHeadersImpl")
class PartHeadersContinuation(completion: ok2<Any?>?) : pk2(completion) {
    @JvmField
    var input: jk1? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return cp8.b(null, this)
    }
}
