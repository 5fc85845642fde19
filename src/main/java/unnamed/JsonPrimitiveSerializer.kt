/*
 * Serializes JsonPrimitive values for kotlinx.serialization, sending JsonNull and other primitives
 * through separate serializers and rejecting any decoded element that is not a primitive.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

public object JsonPrimitiveSerializer : KSerializer<JsonPrimitive> {
    override val descriptor: SerialDescriptor =
        y9b.d("kotlinx.serialization.json.JsonPrimitive", b0a.i.a, arrayOf())

    override fun serialize(encoder: Encoder, value: JsonPrimitive) {
        xv6.b(encoder)
        // JsonNull is checked first because it is itself a JsonPrimitive.
        if (value is JsonNull) {
            encoder.encodeSerializableValue(dx6.a, JsonNull)
        } else {
            encoder.encodeSerializableValue(yw6.a, value as xw6)
        }
    }

    override fun deserialize(decoder: Decoder): JsonPrimitive {
        val input = xv6.a(decoder)
        val result: JsonElement = input.n()
        // Objects and arrays fail here with an error naming the element's class.
        if (result !is JsonPrimitive) throw g76.c(-1, result.toString(), "Unexpected JSON element, expected JsonPrimitive, had ${result::class}")
        return result
    }
}
