package unnamed

/**
 * Base of fallbacks such as [NoOpFallback].
 */
abstract class Fallback
