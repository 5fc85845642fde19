package unnamed

internal class PackedPairMapper(
    private val function: (Int) -> Int
) : Function1<PackedPair, PackedPair> {
    /**
     * Only the first value is mapped; the second is kept, masked to 32 bits so sign extension
     * cannot overwrite the upper half.
     */
    override fun invoke(pair: PackedPair): PackedPair {
        val packed = pair.value
        // The first value sits in the upper 32 bits, the second in the lower 32 bits
        val first = (packed shr 32).toInt()
        val second = packed.toInt()
        return PackedPair((function(first).toLong() shl 32) or (second.toLong() and 0xffffffffL))
    }
}
