/*
 * Pairs an element descriptor with an element count; equals and hashCode both use exactly these
 * two values, so they stay consistent.
 */
package unnamed

class IndexedDescriptor(val elementDescriptor: UntypedDecoder, val elementCount: Int) :
    UntypedDecoder(13) {
    override fun equals(other: Any?): Boolean {
        return other is IndexedDescriptor && other.elementDescriptor == elementDescriptor && other.elementCount == elementCount
    }

    override fun hashCode(): Int {
        return (31 * this.elementCount) + elementDescriptor.hashCode()
    }
}
