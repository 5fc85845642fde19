/*
 * Provides random numbers from three primitives: raw ints, a given number of random bits, and an
 * upper bound. The range method nextIntBetween is built on top of them. DefaultRandom forwards
 * every call to IMPL. Under Java serialization it is written as a proxy that resolves back to the
 * shared DEFAULT instance.
 */
package unnamed

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

abstract class AbstractRandom {
    class DefaultRandom : AbstractRandom(), Serializable {
        override fun nextBits(bitCount: Int): Int {
            return IMPL.nextBits(bitCount)
        }

        override fun nextRawInt(): Int {
            return IMPL.nextRawInt()
        }

        override fun nextIntUntil(until: Int): Int {
            return IMPL.nextIntUntil(until)
        }

        override fun nextIntBetween(fromInclusive: Int, untilExclusive: Int): Int {
            return IMPL.nextIntBetween(fromInclusive, untilExclusive)
        }

        /**
         * Direct deserialization is refused. A DefaultRandom only comes back through the
         * SerializedRandom proxy from writeReplace, whose readResolve returns DEFAULT.
         */
        @Throws(InvalidObjectException::class)
        private fun readObject(inputStream: ObjectInputStream) {
            throw InvalidObjectException("Deserialization is supported via proxy only")
        }

        private fun writeReplace(): Any {
            return SerializedRandom
        }

        object SerializedRandom : Serializable {
            private fun readResolve(): Any {
                return DEFAULT
            }
        }
    }

    /**
     * Returns a value in [fromInclusive, untilExclusive). A power-of-two width takes exactly that
     * many bits. For width 8, countLeadingZeroBits gives 28, so nextBits(3) yields 0..7. A width
     * of exactly 2^31 wraps to MIN_VALUE and also lands here, drawing 31 bits.
     */
    open fun nextIntBetween(fromInclusive: Int, untilExclusive: Int): Int {
        if (untilExclusive > (fromInclusive)) {
            val n = untilExclusive - fromInclusive
            // The range width overflowed Int, so draw raw values until one falls inside
            if (n <= 0 && n != Integer.MIN_VALUE) {
                while (true) {
                    val nextInt = nextRawInt()
                    if (fromInclusive <= nextInt && nextInt < untilExclusive) {
                        return nextInt
                    }
                }
            } else {
                return fromInclusive + if ((n and -n) == n) {
                    nextBits(31 - n.countLeadingZeroBits())
                } else {
                    var bits: Int
                    var value: Int
                    // Other widths reduce a non-negative 31-bit draw modulo n. A draw in the
                    // incomplete last block makes the sum overflow below zero and is retried, so
                    // each result is equally likely.
                    do {
                        bits = nextRawInt() ushr 1
                        value = bits % n
                    } while (bits - value + (n - 1) < 0)
                    value
                }
            }
        }
        // Reached for an empty or reversed range. The return 0 runs only if this call returns
        // normally.
        Checks.throwIllegalArgument("Random range is empty: [$fromInclusive, $untilExclusive).")
        return 0
    }

    abstract fun nextBits(bitCount: Int): Int
    abstract fun nextIntUntil(until: Int): Int
    abstract fun nextRawInt(): Int

    companion object {
        /**
         * Picked once, when the companion initializes: the legacy wrapper below UPSIDE_DOWN_CAKE,
         * otherwise the current one.
         */
        val IMPL: RandomWrapper = if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            LegacyPlatformRandom()
        } else {
            CurrentPlatformRandom()
        }
        val DEFAULT: DefaultRandom = DefaultRandom()
    }
}
