package unnamed

/**
 * Adds a single untyped getter, which may return null.
 */
interface ValueProvider : BaseProvider {
    fun getValue(): Any?
}
