/*
 * Helpers that throw argument or state exceptions; only the last is typed Nothing, for flow
 * analysis.
 */
package unnamed

fun throwIllegalArgument(message: String) {
  throw IllegalArgumentException(message)
}

fun throwIllegalState(message: String) {
  throw IllegalStateException(message)
}

fun throwIllegalStateAsVoid(message: String): Nothing {
  throw IllegalStateException(message)
}
