package unnamed

/**
 * Receipt adds no members of its own to ValueSink.
 */
public interface Receipt<T> : ValueSink<T>
