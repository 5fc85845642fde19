/*
 * Marker interface that adds no members to InstanceProvider<T>.
 */
package unnamed;

public interface TypedMarker<T> extends InstanceProvider<T> {
}
