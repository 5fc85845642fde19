package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for the [uLong] type.
 *
 * It serializes uLong as a signed number.
 */
public object ULongSerializer : KSerializer<uLong> {
    /**
     * Bits are written as a signed long, so values above Long.MAX_VALUE show up negative; decoding
     * reads the same bits back.
     */
    override val descriptor: SerialDescriptor =
        buildInline("kotlin.ULong", PrimitiveKinds.LONG)

    override fun deserialize(decoder: Decoder): uLong = uLong(decoder.decodeInline(descriptor).decodeLong())
    override fun serialize(encoder: Encoder, value: uLong) = encoder.encodeInline(descriptor).encodeLong(value.data)
}
