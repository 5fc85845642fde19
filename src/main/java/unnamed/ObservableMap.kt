/*
 * A read-only map that also exposes a snapshot value of unspecified type.
 */
package unnamed

interface ObservableMap<K, V> : Map<K, V> {
    val snapshot: Any?
}
