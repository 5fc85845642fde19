package unnamed

/**
 * Open base for wrappers; it adds no members of its own.
 */
open class ExtraBase
