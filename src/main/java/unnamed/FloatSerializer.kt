/*
 * Serializes a Float as a primitive float value under a FLOAT descriptor, handing it straight to
 * the encoder and reading it back with decodeFloat, with no conversion either way.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

object FloatSerializer : KSerializer<Float> {
    /**
     * The serial name "unnamed.FloatSerializer" must stay unique among the descriptors in use.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("unnamed.FloatSerializer", PrimitiveKind.FLOAT)

    override fun serialize(encoder: Encoder, value: Float) = encoder.encodeFloat(value)

    override fun deserialize(decoder: Decoder): Float = decoder.decodeFloat()
}
