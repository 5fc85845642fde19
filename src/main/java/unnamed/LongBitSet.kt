/*
 * Stores a fixed-size set of bits in 64-bit words and iterates the set bits in ascending order.
 * wordAndBitOf maps an index to its word and bit; nextSetBit uses it, and toString uses nextSetBit
 * to list the members. equals and hashCode look only at words and ignore numBits. Words missing
 * from the shorter array are treated as zero.
 */
package unnamed

class LongBitSet (numBits: Int) {

    /**
     * (numBits + 63) / 64 rounds up to whole words: 64 bits take 1 word, 65 take 2, and 0 take
     * none.
     */
    var words: LongArray = LongArray((numBits + 63) / 64)
    var numBits: Int = numBits

    /**
     * Returns -1 when fromIndex is at or past numBits or no later bit is set. A negative index
     * throws. It scans the rest of fromIndex's word, then each following word from bit 0.
     */
    fun nextSetBit(fromIndex: Int): Int {
        if (fromIndex < 0) throw IndexOutOfBoundsException()
        if (fromIndex < numBits) {
            val wordAndBit = wordAndBitOf(fromIndex)
            var wordIndex = wordAndBit.first
            val w = words[wordIndex]
            var i = wordAndBit.second
            while (i <= 63) {
                if (w and (1L shl i) != 0L)
                    return wordIndex * 64 + i
                i++
            }
            wordIndex++
            if (wordIndex <= words.lastIndex) {
                do {
                    val w2 = words[wordIndex]
                    for (j in 0..63) {
                        if (w2 and (1L shl j) != 0L)
                            return wordIndex * 64 + j
                    }
                    if (wordIndex == words.lastIndex) break
                    ++wordIndex
                } while (true)
            }
        }
        return -1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LongBitSet) {
            return false
        }

        var i = 0
        while (i < Math.min(words.size, other.words.size)) {
            if (words[i] != other.words[i]) {
                return false
            }
            i += 1
        }

        // With unequal lengths, the extra words of the longer set must all be zero
        // for the sets to be equal.
        val longer = if (this.words.size > other.words.size) this.words else other.words
        while (i < longer.size) {
            if (longer[i] != 0L) return false
            i += 1
        }
        return true
    }

    /**
     * A zero word adds nothing, since 0 times its position is 0. Sets that are equal apart from
     * trailing zero words therefore hash the same, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        // Start from a fixed seed and XOR in each word multiplied by its 1-based position.
        var h: Long = 1234L
        var i: Int = words.lastIndex
        while (i >= 0) {
            h = h xor words[i] * (i + 1)
            i -= 1
        }

        // Fold result to 32 bits.
        return ((h shr 32) xor h).toInt()
    }

    /**
     * Bits 1 and 3 print as [1|3], and an empty set prints [].
     */
    override fun toString(): String {
        var next = nextSetBit(0)
        val stringBuilder = StringBuilder("[")

        var needSeparator = false
        while (next != -1) {
            if (needSeparator) {
                stringBuilder.append('|')
            } else {
                needSeparator = true
            }
            stringBuilder.append(next)
            next = nextSetBit(next + 1)
        }
        return stringBuilder.append(']').toString()
    }

    companion object {
        /**
         * Index 70 maps to word 1, bit 6.
         */
        @JvmStatic
        fun wordAndBitOf(bitIndex: Int) = Pair(bitIndex / 64, bitIndex % 64)

    }
}
