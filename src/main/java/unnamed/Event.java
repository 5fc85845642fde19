/*
 * A generic class with no fields whose toString always returns the same fixed text, whatever T is.
 */
package unnamed;

public final class Event<T> {
    @Override
    public String toString() {
        return "Event{type: null, payload: null}";
    }
}
