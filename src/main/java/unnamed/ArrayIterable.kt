/*
 * Wraps an array so its elements can be iterated in order as an Iterable.
 */
package unnamed

class ArrayIterable(@JvmField val elements: Array<*>) :
    Iterable<Any?> {
    override operator fun iterator(): Iterator<Any?> {
        val array = this.elements
        return array.iterator()
    }
}
