package unnamed

/**
 * Cancellation used when a coroutine scope leaves the composition.
 */
class LeftCompositionException: BaseCancellationException("The coroutine scope left the composition")
