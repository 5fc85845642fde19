/*
 * Generic interface declaring a type parameter T and no methods.
 */
package unnamed;

public interface Handler2<T> {
}
