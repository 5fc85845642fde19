package unnamed;

/**
 * Mapping that turns a T into a ValueWriter.
 */
public interface Transformer<T> extends Mapping<T, ValueWriter> {
}
