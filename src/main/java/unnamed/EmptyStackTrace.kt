/*
 * Holds one shared zero-length StackTraceElement array for any empty stack trace.
 */
package unnamed

object EmptyStackTrace {
    val EMPTY_STACK_TRACE: Array<StackTraceElement> = arrayOf<StackTraceElement>()
}
