package unnamed

import java.util.Random

/**
 * Wraps a [Random] instance and delegates random number generation to it.
 */
abstract class RandomWrapper() : AbstractRandom() {
    abstract fun getImpl(): Random

    /**
     * Keeps the top bitCount bits of one int; the mask makes bitCount 0 return 0. With bitCount 8,
     * the result is 0..255.
     */
    final override fun nextBits(bitCount: Int) = getImpl().nextInt().ushr(32 - bitCount) and (-bitCount shr 31)

    final override fun nextRawInt(): Int = getImpl().nextInt()

    final override fun nextIntUntil(until: Int): Int = getImpl().nextInt(until)
}
