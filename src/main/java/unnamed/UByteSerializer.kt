/*
 * kotlinx.serialization serializer that encodes a UByte as an inline Byte and decodes it back.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UByteSerializer : KSerializer<UByte> {
    override val descriptor: SerialDescriptor =
        InlineDescriptors.create("kotlin.UByte", Byte.serializer())

    override fun serialize(encoder: Encoder, value: UByte) {
        // toByte keeps the bits, so 200u is written as -56 and toUByte on decode turns it back
        // into 200.
        encoder.encodeInline(descriptor).encodeByte(value.toByte())
    }

    override fun deserialize(decoder: Decoder): UByte = decoder.decodeInline(descriptor).decodeByte().toUByte()
}
