/*
 * Changes the given builder in place when the tail has text, then returns the builder's content as
 * a string.
 */
package unnamed

object TextJoins {
    /** [head] with [separator] and [tail] appended when [tail] is not empty. */
    @JvmStatic
    fun appendTail(tail: String?, separator: String, head: StringBuilder): String =
        (if (tail.isNullOrEmpty()) head else head.append(separator).append(tail)).toString()
}
