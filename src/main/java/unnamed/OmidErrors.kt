/*
 * fail always throws IllegalStateException, and its Nothing return type lets it end any
 * expression.
 */
package unnamed

object OmidErrors {
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
