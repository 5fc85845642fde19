/*
 * Helpers that throw IllegalArgumentException or IllegalStateException with the message and never
 * return.
 */
package unnamed

object Checks {
    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing {
        throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun throwIllegalState(message: String): Nothing {
        throw IllegalStateException(message)
    }
}
