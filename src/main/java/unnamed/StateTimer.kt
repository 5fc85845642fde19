package unnamed

/**
 * The timer held in a [StateHolder3].
 */
interface StateTimer
