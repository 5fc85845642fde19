/*
 * Signals invalid input as an IllegalArgumentException carrying the given message.
 */
package unnamed

class InvalidInputException(msg: String) : IllegalArgumentException(msg)
