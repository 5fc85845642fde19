/*
 * Serializes Int values as a primitive INT under its own serial name, handing them straight to the
 * encoder and decoder with no conversion or checks.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

object IntSerializer : KSerializer<Int> {
    /**
     * Being primitive, formats write a plain integer rather than a structure with fields.
     */
    public override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("unnamed.IntSerializer", PrimitiveKind.INT)

    public override fun deserialize(decoder: Decoder): Int {
        return decoder.decodeInt()
    }

    public override fun serialize(encoder: Encoder, value: Int) {
        encoder.encodeInt(value)
    }
}
