/*
 * Transforms a packed pair's low 32 bits, leaving the high 32 bits unchanged.
 */
package unnamed

class LongHalvesMapper(private val transform: Function1<Int, Int>) : (PackedIntPair) -> PackedIntPair  {
    override operator fun invoke(data: PackedIntPair): PackedIntPair {
        val data = data.packedValue
        val low = data.toInt()
        // Zero-extending keeps a negative result, such as -1, from overwriting the high half.
        return PackedIntPair(transform(low).toUInt().toLong() or data.shr(Int.SIZE_BITS).toUInt().toLong().shl(Int.SIZE_BITS))
    }
}
