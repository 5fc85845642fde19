package unnamed

/**
 * A no-argument function that returns false on every call.
 */
object AlwaysFalse : LambdaImpl(0), Function0<Boolean> {
    override fun invoke(): Boolean {
        return false
    }
}
