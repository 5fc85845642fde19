/*
 * Each helper always throws the named standard exception with the given message; its declared
 * return type only decides where a call can stand as an expression.
 */
package unnamed

object Failures {
fun throwIllegalArgument(msg: String): Nothing = throw IllegalArgumentException(msg)

fun throwIllegalState(msg: String): Nothing = throw IllegalStateException(msg)

fun throwIllegalStateAsNull(msg: String): Nothing? = throw IllegalStateException(msg)

fun throwIndexOutOfBounds(msg: String): Unit = throw IndexOutOfBoundsException(msg)

fun throwUnsupported(msg: String): Unit = throw UnsupportedOperationException(msg)
}
