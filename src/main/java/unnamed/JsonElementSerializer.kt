/*
 * Serializes a JsonElement by dispatching on its concrete subtype to that subtype's own
 * serializer, and deserializes by reading a whole element from a JSON decoder. The descriptor is
 * sealed and polymorphic, with no subclass descriptors passed in; JsonElementDescriptorBuilder
 * fills in its elements.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

object JsonElementSerializer : KSerializer<JsonElement> {
    override val descriptor = buildSerialDescriptor(
        "kotlinx.serialization.json.JsonElement",
        PolymorphicKind.SEALED,
        *arrayOf<SerialDescriptor>(),
        builder = JsonElementDescriptorBuilder()
    )

    /**
     * asJsonDecoder throws for any decoder that is not a JSON decoder.
     */
    override fun deserialize(decoder: Decoder): JsonElement =
        decoder.asJsonDecoder().decodeJsonElement()

    override fun serialize(encoder: Encoder, value: JsonElement) {
        // The result is unused; the call throws unless the encoder is a JSON encoder, so other
        // formats fail before writing.
        encoder.asJsonEncoder()
        // JsonNull is a JsonPrimitive, so it takes the first branch.
        when (value) {
            is JsonPrimitive -> encoder.encodeSerializableValue(JsonPrimitive.serializer(), value)
            is JsonObject -> encoder.encodeSerializableValue(JsonObject.serializer(), value)
            is JsonArray -> encoder.encodeSerializableValue(JsonArray.serializer(), value)
        }
    }
}
