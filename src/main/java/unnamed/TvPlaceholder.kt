package unnamed

/**
 * Empty open class that other classes may extend.
 */
open class TvPlaceholder
