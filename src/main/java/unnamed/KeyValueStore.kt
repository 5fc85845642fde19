package unnamed

/**
 * Reads and writes values of type V keyed by T, with edits going through an Editor.
 */
interface KeyValueStore<T, V> : y27<T, V>, k27<V> {
  fun editor(): Editor<T, V>

  /** Sets [value] for [key]. */
  fun set(key: T, value: V)

  interface Editor<T, V> : k27.a<V>, eg5<T, V, bzc>
}
