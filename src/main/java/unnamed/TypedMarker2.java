/*
 * Marker interface that adds nothing to Marker for the same type parameter.
 */
package unnamed;

public interface TypedMarker2<T> extends Marker<T> {
}
