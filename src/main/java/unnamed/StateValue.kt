package unnamed

/**
 * A state value.
 */
interface StateValue
