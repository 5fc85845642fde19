/*
 * Serializer for kotlin.Nothing, a type with no values. It supplies an object-kind descriptor
 * named "kotlin.Nothing" so the type can still be described, but both encoding and decoding throw
 * SerializationException.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object NothingSerializer : KSerializer<Nothing> {
    override val descriptor: SerialDescriptor = buildSerialDescriptor("kotlin.Nothing", StructureKind.OBJECT)

    /**
     * This can only exit by throwing, which matches its Nothing return type.
     */
    override fun deserialize(decoder: Decoder): Nothing {
        throw SerializationException("'kotlin.Nothing' does not have instances")
    }

    override fun serialize(encoder: Encoder, value: Nothing) {
        throw SerializationException("'kotlin.Nothing' cannot be serialized")
    }
}
