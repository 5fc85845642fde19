/*
 * Unchecked exception that carries a message and no cause.
 */
package unnamed

class MessageException(message: String) : RuntimeException(message)
