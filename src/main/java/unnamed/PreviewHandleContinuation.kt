/*
 * Continuation that stores the resumed value and sets the high bit of labelBits, then re-enters
 * handler.handle with itself as the continuation.
 */
package unnamed

class PreviewHandleContinuation(@JvmField val handler: PreviewHandler, completion: pk2?) :
    pk2(completion) {
    @JvmField
    var annotated: AnnotatedStringBuilder? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var labelBits: Int = 0

    override fun invokeSuspend(obj: Any): Any? {
        result = obj
        labelBits = labelBits or Int.MIN_VALUE
        return handler.handle(null, null, this)
    }
}
