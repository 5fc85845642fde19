package unnamed

/**
 * Base of the type classes.
 */
open class BaseType
