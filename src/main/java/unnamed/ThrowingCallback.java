package unnamed;

/**
 * Marker interface, with the error type as its parameter; it declares no methods.
 */
public interface ThrowingCallback<T extends Throwable> {
}
