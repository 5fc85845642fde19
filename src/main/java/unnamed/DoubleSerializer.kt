/*
 * Writes and reads Double values through the encoder's and decoder's double calls, with no
 * conversion.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

object DoubleSerializer : KSerializer<Double> {

    /**
     * Declares the primitive DOUBLE kind under a fully qualified name, so formats treat the value
     * as a plain number.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("unnamed.DoubleSerializer", PrimitiveKind.DOUBLE)


    override fun deserialize(decoder: Decoder): Double = decoder.decodeDouble()

    override fun serialize(encoder: Encoder, value: Double) = encoder.encodeDouble(value)

}
