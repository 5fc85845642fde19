package unnamed

/**
 * Options that a decode runs with.
 */
interface DecodeOptions
