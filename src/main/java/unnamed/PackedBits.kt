package unnamed

/**
 * packedLimit equals 0x3ffffffffffff, since minOf(0, 1023) is 0.
 */
object PackedBits {

    @JvmField
    val zeroValue = 0

    // min(0, 1023) is placed from bit 50 up; the low 50 bits are all set.
    @JvmField
    val packedLimit = (minOf(0, 1023).toLong() shl 50) or 0x3ffffffffffffL

}
