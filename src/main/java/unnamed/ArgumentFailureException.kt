/*
 * An IllegalArgumentException subtype that carries only a message.
 */
package unnamed

class ArgumentFailureException(message: String) : IllegalArgumentException(message)
