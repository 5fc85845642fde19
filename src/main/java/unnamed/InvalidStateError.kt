/*
 * An IllegalStateException subtype that carries only a message.
 */
package unnamed

class InvalidStateError(message: String) : IllegalStateException(message)
