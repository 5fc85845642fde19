package unnamed

/**
 * Declares no members of its own beyond those of TypeProvider.
 */
interface ValueCallback2<T> : TypeProvider<T>
