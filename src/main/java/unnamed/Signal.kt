package unnamed

/**
 * A signal sent to a [SignalListener].
 */
interface Signal
