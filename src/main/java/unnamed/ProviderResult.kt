package unnamed

/**
 * What a ResultProvider produces.
 */
interface ProviderResult
