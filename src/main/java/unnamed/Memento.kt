package unnamed

/**
 * Saved state a ResultProvider.Factory starts from.
 */
interface Memento
