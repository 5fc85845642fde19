/*
 * Wraps a Byte and compares and prints it as a value from 0 to 255.
 */
package unnamed

/**
 * Represents an unsigned byte.
 */
class UnsignedByte(val value: Byte) : Comparable<UnsignedByte> {

    override fun compareTo(other: UnsignedByte): Int {
        // Masking with 0xff turns -1 into 255, so a raw -1 sorts above 127.
        return (value.toInt() and 0xff)
            .compareTo(other.value.toInt() and 0xff)
    }

    override fun equals(other: Any?): Boolean {
        if (other is UnsignedByte) {
            // Equality on the raw byte agrees with the masked order, because masking maps distinct
            // bytes to distinct values.
            return value == other.value
        }
        return false
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return (value.toInt() and 0xff).toString()
    }
}
