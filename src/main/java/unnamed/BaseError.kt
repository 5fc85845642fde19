package unnamed

/**
 * An error described by its message alone.
 */
open class BaseError(message: String?) : Exception(message)
