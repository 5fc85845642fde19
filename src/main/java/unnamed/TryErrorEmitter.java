package unnamed;

/**
 * An emitter that reports whether an error was accepted, instead of throwing.
 */
public interface TryErrorEmitter<T> extends ValueEmitter<T> {

  boolean tryOnError(Throwable t);
}
