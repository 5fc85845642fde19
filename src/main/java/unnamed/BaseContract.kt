package unnamed

/**
 * Common base of view contracts such as [NullableViewProvider].
 */
interface BaseContract
