package unnamed

/**
 * Zero-argument function that always returns null.
 */
object NullValueProvider : LambdaImpl<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return null
    }
}
