package unnamed

/**
 * Owns the modifier nodes created for it.
 */
interface ElementOwner
