package unnamed

/**
 * Base of [PlaceholderSubclass].
 */
open class PlaceholderBase
