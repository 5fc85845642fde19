package unnamed

import java.util.BitSet

/**
 * Holds a BitSet, iterated by SetBitIterator.
 */
class BitSetWrapper(@JvmField val bits: BitSet)
