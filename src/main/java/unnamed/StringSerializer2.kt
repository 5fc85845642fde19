/*
 * Serializes a String as a primitive string with kotlinx.serialization, passing the value straight
 * to encodeString and back from decodeString without any change.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

object StringSerializer2 : KSerializer<String> {
    /**
     * The descriptor tells formats to treat the value as a plain string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("unnamed.StringSerializer2", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder) = decoder.decodeString()
    override fun serialize(encoder: Encoder, value: String) = encoder.encodeString(value)
}
