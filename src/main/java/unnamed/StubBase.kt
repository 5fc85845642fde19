package unnamed

/**
 * Base holding two optional values, fixed at construction.
 */
open class StubBase(val first: Any?, val second: Any?)
