/*
 * Lets a fixed value travel as an object with no fields. Nothing about the value itself is
 * written, and decoding hands back the same instance the serializer holds.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Encodes [value] as an empty structure and returns it when decoding.
 */
class ConstantSerializer<T : Any>(@JvmField val value: T) : KSerializer<T> {
    /**
     * Named after the runtime class of value, so serializers for values of one class share a
     * serial name. PUBLICATION may build it more than once under a race, but only one result is
     * published.
     */
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        buildSerialDescriptor(value::class.java.name, StructureKind.OBJECT)
    }

    override fun deserialize(decoder: Decoder): T {
        val s = decoder.beginStructure(descriptor)
        loop@ while (true) {
            // Any element index other than DECODE_DONE throws, so input that carries fields is
            // rejected.
            when (val index = s.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw SerializationException("Unexpected index $index")
            }
        }
        s.endStructure(descriptor)
        return value
    }

    override fun serialize(encoder: Encoder, value: T) {
        encoder.beginStructure(descriptor).endStructure(descriptor)
    }
}
