package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DoubleSerializer : KSerializer<Double> {

    override val descriptor: SerialDescriptor =
        d0a("kotlin.Double", b0a.d.a)


    /**
     * Decodes through decoder.z, while serialize writes with encodeDouble.
     */
    override fun deserialize(decoder: Decoder): Double = decoder.z()

    override fun serialize(encoder: Encoder, value: Double) = encoder.encodeDouble(value)

}
