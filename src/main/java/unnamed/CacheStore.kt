/*
 * Declares only marker types for keys and entries, with no operations.
 */
package unnamed

/**
 * A content store addressed by Key, holding one Entry per key.
 */
interface CacheStore {
    interface Key

    interface Entry
}
