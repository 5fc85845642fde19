/*
 * Interface extending TypedMarker with the same type parameter and adding no members.
 */
package unnamed;

public interface TypedKey<T> extends TypedMarker<T> {
}
