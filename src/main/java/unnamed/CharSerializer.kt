/*
 * A kotlinx.serialization serializer that handles a Char as a primitive CHAR value. It reads
 * through the decoder's char method and writes through the encoder's char method.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

object CharSerializer : KSerializer<Char> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("unnamed.CharSerializer", PrimitiveKind.CHAR)

    override fun deserialize(decoder: Decoder): Char = decoder.decodeChar()

    override fun serialize(encoder: Encoder, value: Char) {
        encoder.encodeChar(value)
    }
}
