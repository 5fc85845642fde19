/*
 * Stores a 128-bit UUID as two immutable longs. Ordering compares the high half first and then the
 * low half, both as unsigned values. Java serialization goes through the SerializedUuid proxy, and
 * direct deserialization is refused. toString gives the usual lowercase-agnostic 36-character
 * form, with groups of 8, 4, 4, 4 and 12 hex digits.
 */
package unnamed

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

/**
 * A 128-bit UUID.
 */
public class Uuid : Comparable<Uuid>, Serializable {

    /** The most significant 64 bits. */
    public val mostSigBits: Long

    /** The least significant 64 bits. */
    public val leastSigBits: Long

    /**
     * Creates a new [Uuid] with the given [mostSigBits] and [leastSigBits].
     */
    public constructor(mostSigBits: Long, leastSigBits: Long) {
        this.mostSigBits = mostSigBits
        this.leastSigBits = leastSigBits
    }

    // Both halves are compared as unsigned values.
    public override fun compareTo(other: Uuid): Int {
        return if (mostSigBits != other.mostSigBits) {
            // XOR with MIN_VALUE flips the sign bit, so a signed compare gives unsigned order. For
            // example, -1 (all bits set) maps to Long.MAX_VALUE and ranks above 0, which maps to
            // MIN_VALUE.
            java.lang.Long.compare(
                mostSigBits xor Long.MIN_VALUE,
                other.mostSigBits xor Long.MIN_VALUE
            )
        } else {
            java.lang.Long.compare(
                leastSigBits xor Long.MIN_VALUE,
                other.leastSigBits xor Long.MIN_VALUE
            )
        }
    }

    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Uuid) return false

        return mostSigBits == other.mostSigBits && leastSigBits == other.leastSigBits
    }

    override fun hashCode(): Int {
        // The two halves are XORed, so swapping them gives the same hash.
        return (mostSigBits.toULong() xor leastSigBits.toULong()).hashCode()
    }

    /**
     * writeReplace puts a SerializedUuid in the stream in place of this object.
     */
    private fun writeReplace(): Any = SerializedUuid(mostSigBits, leastSigBits)

    @Throws(InvalidObjectException::class)
    private fun readObject(`in`: ObjectInputStream): Unit =
        throw InvalidObjectException("Deserialization is supported via proxy only")

    override fun toString(): String {
        // 36 bytes hold 32 hex digits plus hyphens at indexes 8, 13, 18 and 23.
        val dst = ByteArray(36)
        writeHexDigits(mostSigBits, dst, 0, 0, 4)
        dst[8] = '-'.code.toByte()
        writeHexDigits(mostSigBits, dst, 9, 4, 6)
        dst[13] = '-'.code.toByte()
        writeHexDigits(mostSigBits, dst, 14, 6, 8)
        dst[18] = '-'.code.toByte()
        writeHexDigits(leastSigBits, dst, 19, 0, 2)
        dst[23] = '-'.code.toByte()
        writeHexDigits(leastSigBits, dst, 24, 2, 8)
        // All bytes are ASCII, so the UTF-8 decode maps each byte to one character.
        return dst.decodeToString()
    }

    public companion object {
        /** Returns the nil UUID `00000000-0000-0000-0000-000000000000`. */
        public val NIL: Uuid = Uuid(0L, 0L)
    }
}
