package unnamed

/**
 * Creates a [Lazy] that uses the specified initialization function [initializer]
 * in the [LazyThreadSafetyMode.SYNCHRONIZED] mode.
 */
public fun <T> lazy(initializer: () -> T): SynchronizedLazy<T> = SynchronizedLazy(initializer)

/**
 * Creates a [Lazy] that uses the specified initialization function [initializer]
 * and the thread-safety mode [mode].
 */
public fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> =
  when (mode) {
    // SYNCHRONIZED runs the initializer once under a lock; PUBLICATION may run it on several
    // threads concurrently, keeping the first value published; NONE has no thread safety.
    LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazy(initializer)
    LazyThreadSafetyMode.PUBLICATION -> PublicationSafeLazy(initializer)
    LazyThreadSafetyMode.NONE -> UnsynchronizedLazy(initializer)
  }
