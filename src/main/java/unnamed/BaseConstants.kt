package unnamed

/**
 * Base of the constant holders.
 */
open class BaseConstants
