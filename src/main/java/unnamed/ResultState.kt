package unnamed

/**
 * The state a [ResultHolder]'s result was produced in.
 */
interface ResultState
