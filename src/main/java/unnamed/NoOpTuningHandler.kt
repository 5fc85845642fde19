package unnamed

/**
 * Uses the default behaviour of every Lifecycle member.
 */
class NoOpTuningHandler : Lifecycle
