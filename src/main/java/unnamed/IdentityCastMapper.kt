package unnamed

/**
 * Returns each item unchanged; it only fits the event stream into the mapper slot.
 */
object IdentityCastMapper : Function3<Any, Any> {
    override fun apply(item: Any): Any = item
}
