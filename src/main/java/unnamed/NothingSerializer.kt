package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Nothing has no instances, so both directions throw. Serialize can never receive a real value.
 */
object NothingSerializer : KSerializer<Nothing> {
    override val descriptor: SerialDescriptor = InternalGraphSerialization

    override fun deserialize(decoder: Decoder): Nothing {
        throw IllegalInstantConversionException("'kotlin.Nothing' does not have instances")
    }

    override fun serialize(encoder: Encoder, value: Nothing) {
        throw IllegalInstantConversionException("'kotlin.Nothing' cannot be serialized")
    }
}
