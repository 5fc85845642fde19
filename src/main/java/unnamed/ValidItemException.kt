package unnamed

/** Thrown when a valid item can't be converted to or from its stored JSON. */
class ValidItemException(message: String) : Exception(message)
