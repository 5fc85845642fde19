package unnamed

/**
 * Base holding three optional values, fixed at construction.
 */
open class ValueBase(val first: Any?, val second: Any?, val third: Any?)
