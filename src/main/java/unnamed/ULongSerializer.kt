/*
 * Wraps the Long serializer in an inline descriptor named kotlin.ULong, so formats see a plain
 * long and the value round-trips through its bits.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializer for the [uLong] type.
 *
 * It serializes uLong as a signed number.
 */
public object ULongSerializer : KSerializer<ULong> {
    override val descriptor: SerialDescriptor =
        InlineDescriptors.create("kotlin.ULong", Long.serializer())

    /**
     * toULong reverses toLong bit for bit: ULong.MAX_VALUE is written as -1, and -1 reads back as
     * ULong.MAX_VALUE.
     */
    override fun deserialize(decoder: Decoder): ULong = decoder.decodeInline(descriptor).decodeLong().toULong()
    override fun serialize(encoder: Encoder, value: ULong) = encoder.encodeInline(descriptor).encodeLong(value.toLong())
}
