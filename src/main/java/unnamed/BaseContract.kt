package unnamed

/**
 * Common base of view contracts such as [ViewProvider2].
 */
interface BaseContract
