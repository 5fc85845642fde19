/*
 * Wraps the failure of one numbered operation, keeping the operation, inputs and context alongside
 * the cause.
 */
package unnamed

class OpExecutionException(
    val operation: BuiltInsPaths<Any?>,
    val inputs: ListenerList<*>,
    val context: OperationContext,
    val opNumber: Int,
    cause: Exception
) : RuntimeException(cause) {

    override val message: String
        get() {
            // Rebuilt on every read of message by walking from the wrapped exception through each
            // nested cause; only the first 50 entries are printed, one per line, each by its
            // toString.
            val details = sequence<Any?> {
                var current: Throwable? = cause
                while (current != null) {
                    yield(current)
                    current = current.cause
                }
            }.toList()
            return """
            |Failed to execute op number $opNumber:
            |${details.take(50).joinToString("\n")}
            """.trimMargin()
        }
}
