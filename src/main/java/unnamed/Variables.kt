package unnamed

/**
 * Variables a ResultProvider.Factory is created with.
 */
interface Variables
