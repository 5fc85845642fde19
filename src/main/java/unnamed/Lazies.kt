package unnamed

/**
 * Creates a [Lazy] that uses the specified initialization function [initializer]
 * in the [LazyThreadSafetyMode.SYNCHRONIZED] mode.
 */
public fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

/**
 * Creates a [Lazy] that uses the specified initialization function [initializer]
 * and the thread-safety mode [mode].
 */
public fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = kotlin.lazy(mode, initializer)
