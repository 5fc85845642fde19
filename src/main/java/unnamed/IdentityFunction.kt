package unnamed

/**
 * Function that returns its argument itself.
 */
object IdentityFunction : (Any?) -> Any? {
    /**
     * Returns the very same reference, with no copy.
     */
    override fun invoke(x: Any?): Any? = x
}
