/*
 * A single-method predicate over nullable strings, usable as a lambda.
 */
package unnamed

/**
 * Decides whether a string is accepted.
 */
fun interface StringFilter {
    fun accept(str: String?): Boolean
}
