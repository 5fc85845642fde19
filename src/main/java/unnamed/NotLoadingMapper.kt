package unnamed

/**
 * Suspending mapper that inverts a loading flag, so true becomes false and false becomes true.
 */
internal val notLoadingMapper: suspend (Boolean) -> Boolean = { loading -> !loading }
