package unnamed

/**
 * Returns its input unchanged; it only changes the declared element type.
 */
object IdentityMapper : ValueMapper<Any, Any> {
    override fun apply(ob : Any) : Any {
        return ob
    }
}
