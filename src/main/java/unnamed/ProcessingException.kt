/*
 * Exception subclass carrying only an optional message, with no cause.
 */
package unnamed

class ProcessingException(
  message: String?,
) : Exception(message)
