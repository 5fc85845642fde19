/*
 * Wraps an Int read as unsigned: ordering and toString treat the bits as UInt, while equality and
 * hashing use the raw Int.
 */
package unnamed

class UnsignedInt(val value: Int): Comparable<UnsignedInt> {

    /**
     * Example: UnsignedInt(-1) sorts above UnsignedInt(1) because -1 reads as 4294967295.
     */
    override fun compareTo(other: UnsignedInt): Int = (value.toUInt()).compareTo(other.value.toUInt())

    override fun equals(other: Any?): Boolean {
        if (other is UnsignedInt) {
            if (this.value == other.value) return true
        }
        return false
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value.toUInt().toString()
    }
}
