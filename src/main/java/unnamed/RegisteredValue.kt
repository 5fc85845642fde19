package unnamed

/**
 * A value held in a TypedRegistry.
 */
interface RegisteredValue
