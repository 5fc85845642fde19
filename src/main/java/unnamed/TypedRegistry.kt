package unnamed

/**
 * Registry of values looked up by typed keys.
 */
class TypedRegistry {
    /**
     * Key for a registered value of type T.
     */
    abstract class Key<T>
}
