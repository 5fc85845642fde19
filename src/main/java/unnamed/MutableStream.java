/*
 * Joins ObservableStream and StreamMarker under one type without adding members.
 */
package unnamed;

public interface MutableStream<T> extends ObservableStream<T>, StreamMarker {
}
