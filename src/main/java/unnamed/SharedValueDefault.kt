package unnamed

/**
 * The default of a shared value.
 */
class SharedValueDefault
