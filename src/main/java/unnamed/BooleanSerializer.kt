/*
 * Maps a Kotlin Boolean onto the format's own boolean primitive, with no wrapping structure.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

/**
 * Boolean serializer with the primitive descriptor "unnamed.BooleanSerializer". It reads and writes the value
 * directly.
 */
object BooleanSerializer : KSerializer<Boolean> {
    /**
     * Formats read this descriptor's serial name and BOOLEAN kind when building schemas or
     * choosing how to write the value.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("unnamed.BooleanSerializer", PrimitiveKind.BOOLEAN)

    override fun deserialize(decoder: Decoder) = decoder.decodeBoolean()

    override fun serialize(encoder: Encoder, value: Boolean) = encoder.encodeBoolean(value)
}
