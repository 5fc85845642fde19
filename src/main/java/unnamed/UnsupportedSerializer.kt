/*
 * Provides a serializer that only reports its element serializer as a child. Serializing,
 * deserializing, and reading the descriptor all throw IllegalStateException through
 * error("unsupported").
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class UnsupportedSerializer(
    private val elementSerializer: KSerializer<Any>,
) : GeneratedSerializer<Any> {
    /**
     * This is the only member that returns normally, giving a one-element array.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(elementSerializer)

    override fun deserialize(decoder: Decoder): Any {
        error("unsupported")
    }

    override val descriptor: SerialDescriptor
        get() = error("unsupported")

    override fun serialize(encoder: Encoder, value: Any) {
        error("unsupported")
    }
}
