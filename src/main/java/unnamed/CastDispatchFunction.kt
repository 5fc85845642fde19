package unnamed

/**
 * With kind 0 the value must be an IgnoredArgument and null is returned; any other kind casts to
 * DispatchResult?.
 */
class CastDispatchFunction(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Only checks the argument's type; the result is always null.
                value as IgnoredArgument
                return null
            }
            else -> return value as DispatchResult?
        }
    }

    companion object {
        @JvmField
        val DEFAULT = CastDispatchFunction(0)
    }
}
