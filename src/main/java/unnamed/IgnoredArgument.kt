package unnamed

/**
 * An argument whose value is not used, only its type.
 */
interface IgnoredArgument
