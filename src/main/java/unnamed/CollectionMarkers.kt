/*
 * A shared sentinel compared by identity; it equals no other object.
 */
package unnamed

object CollectionMarkers {
    /** Marks a deleted slot in a sparse array until the next compaction. */
    @JvmField
    val TOMBSTONE = Any()
}
