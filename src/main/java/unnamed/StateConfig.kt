package unnamed

/**
 * The configuration held in a [StateHolder3].
 */
interface StateConfig
