/*
 * An Exception subclass that carries only its constructor's message string.
 */
package unnamed

class AdException(message: String): Exception(message)
