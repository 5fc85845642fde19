package unnamed;

/**
 * Immutable wrapper around one object reference, set once in the constructor.
 */
public final class ValueHolder3 {
    public final Object value;

    public ValueHolder3(Object obj) {
        this.value = obj;
    }
}
