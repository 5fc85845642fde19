/*
 * Encodes integer primitives as unsigned decimal strings and sends each to owner under the fixed
 * key, wrapped in a Payload. Long, short, byte and int are overridden here, and the serializers
 * module comes from owner.screens.
 */
package unnamed

import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.modules.SerializersModule

class UnsignedWriter(val owner: StreamSink, val key: String) : AbstractEncoder() {

    val dispatcher: SerializersModule = owner.screens.serializersModule

    override val serializersModule: SerializersModule get() = dispatcher

    fun writeString(s: String){
        val payload = Payload(s, false, null)
        owner.send(key, payload)
    }

    override fun encodeLong(value: Long) {
        val sValue = if (value == 0L) {
            "0"
        } else if (value > 0L) {
            value.toString(10)
        } else {
            // Unsigned decimal form of a negative long
            val buffer = CharArray(64)
            // 64 chars is more than the 20 digits the largest unsigned long needs; digits fill
            // from the end.
            var offset = 64
            // Halving with ushr then dividing by 5 gives the unsigned value over 10 without
            // overflow; for -1, quotient 1844674407370955161 and remainder 5 lead to
            // 18446744073709551615.
            var quotient = (value ushr 1) / 5L
            var remainder = (value - quotient * 10L).toInt()
            buffer[--offset] = Character.forDigit(remainder, 10)
            while (quotient > 0L) {
                remainder = (quotient % 10L).toInt()
                quotient /= 10L
                buffer[--offset] = Character.forDigit(remainder, 10)
            }
            String(buffer, offset, 64 - offset)
        }
        this.writeString(sValue)
    }
    override fun encodeShort(value: Short) {
        val sSignedShort = value
        // Negative shorts gain 65536, so -1 becomes 65535.
        this.writeString((if (sSignedShort < 0) sSignedShort + 65536 else sSignedShort.toInt()).toString())
    }

    override fun encodeByte(b: Byte) {
        // Negative bytes gain 256, so -1 becomes 255.
        this.writeString((if (b < 0) b + 256 else b.toInt()).toString())
    }

    override fun encodeInt(value: Int) {
        // Masking to the low 32 bits gives the unsigned value, so -1 becomes 4294967295.
        this.writeString((value.toLong() and 0xffffffffL).toString(10))
    }

}
