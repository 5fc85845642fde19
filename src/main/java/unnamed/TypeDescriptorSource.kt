/*
 * Exposes the element names a descriptor carries, as a set.
 */
package unnamed

/** A descriptor that keeps the set of its element names. */
interface TypeDescriptorSource {
    val elementNames: Set<String>
}
