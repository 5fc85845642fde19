package unnamed;

/**
 * Marker subtype of ValueSource that declares no members of its own.
 */
public interface ExtendedValueSource<T> extends ValueSource<T> {}
