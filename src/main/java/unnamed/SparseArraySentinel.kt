/*
 * One shared object that is compared by identity to mark deleted slots.
 */
package unnamed

/** Marks a sparse-array slot whose entry was removed; such a slot reads as absent. */
object SparseArraySentinel {
    @JvmField
    val DELETED = Any()
}
