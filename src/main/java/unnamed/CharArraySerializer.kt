/*
 * Serializes char arrays through a base class built on a char element serializer. Encoding writes
 * each element by index, while decoding wraps the array and its length in a builder and appends
 * each decoded char at the builder's count.
 */
package unnamed

import kotlinx.serialization.KSerializer

internal class CharArraySerializer(serializer: KSerializer<Char>) : a0a<CharArray, kk1>(serializer) {

    companion object {
        @JvmField
        val instance = CharArraySerializer(tk1.a)
    }

    override fun CharArray.d(): Int = size

    override fun CharArray.g(): kk1 {
        val array = this
        val builder = kk1()
        builder.a = array
        builder.b = array.size
        builder.b(10)
        return builder
    }

    override fun j(): CharArray = CharArray(0)

    override fun k(encoder: v92, value: CharArray, size: Int) {
        for (index in 0 until size) {
            encoder.U(b, index, value[index])
        }
    }

    override fun f(
        decoder: t92,
        index: Int,
        value: kk1,
    ) {
        val valuek : Char =  decoder.l(b, index)

        yz9.c(value)
        // The count is the next free slot, so each decoded char lands after the previous one and
        // the count then grows by one.
        value.a[value.b++] = valuek
    }
}
