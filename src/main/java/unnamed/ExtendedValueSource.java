/*
 * Abstract ValueSource subtype that declares no members of its own.
 */
package unnamed;

public abstract class ExtendedValueSource<T> extends ValueSource<T> {}
