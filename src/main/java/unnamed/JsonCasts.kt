/*
 * Casts a generic encoder or decoder to its JSON form for serializers that work on JSON elements.
 * Any other format fails with an IllegalStateException that names the actual class.
 */
package unnamed

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

fun Decoder.asJsonDecoder(): JsonDecoder = this as? JsonDecoder
    ?: throw IllegalStateException("This serializer can be used only with Json format. Expected Decoder to be JsonDecoder, got ${this::class}")

fun Encoder.asJsonEncoder(): JsonEncoder = this as? JsonEncoder
    ?: throw IllegalStateException("This serializer can be used only with Json format. Expected Encoder to be JsonEncoder, got ${this::class}")
