package unnamed

/**
 * Type parameter placeholder used for error types; [index] tells different ones apart.
 */
class ErrorTypeParameter(@JvmField public val index: Int) : TypeParameterLike {
    /**
     * Output includes the index, e.g. "[Error type parameter 2]".
     */
    override fun toString(): String = "[Error type parameter $index]"
}
