/*
 * Writes a value as a two-element structure, with the key at index 0 and the value at index 1.
 * Subclasses supply the descriptor and say how to split a value and how to rebuild it. Decoding
 * reads both elements in order when the decoder allows sequential reads. Otherwise it loops over
 * element indices in whatever order they arrive, then checks that both elements were seen.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Serializes a value made of a key and a value, as elements 0 and 1 of its descriptor. */
abstract class KeyValueSerializer<K, V, R>(
    val keySerializer: KSerializer<K>,
    val valueSerializer: KSerializer<V>
) : KSerializer<R> {

    abstract fun keyOf(entry: R): K

    abstract fun valueOf(entry: R): V

    abstract fun toResult(key: K, value: V): R

    override fun serialize(encoder: Encoder, value: R) {
        val structuredEncoder = encoder.beginStructure(descriptor)
        structuredEncoder.encodeSerializableElement(descriptor, 0, keySerializer, keyOf(value))
        structuredEncoder.encodeSerializableElement(descriptor, 1, valueSerializer, valueOf(value))
        structuredEncoder.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): R {
        val composite = decoder.beginStructure(descriptor)
        // Sequential mode skips the index loop and the missing-element checks below.
        if (composite.decodeSequentially()) {
            val key = composite.decodeSerializableElement(descriptor, 0, keySerializer)
            val value = composite.decodeSerializableElement(descriptor, 1, valueSerializer)
            composite.endStructure(descriptor)
            return toResult(key, value)
        }
        // NULL is a private sentinel rather than null, so a key or value that decodes to null
        // still counts as present.
        var key: Any? = NULL
        var value: Any? = NULL
        while (true) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // A repeated index overwrites the earlier result, so the last occurrence wins.
                0 -> key = composite.decodeSerializableElement(descriptor, 0, keySerializer)
                1 -> value = composite.decodeSerializableElement(descriptor, 1, valueSerializer)
                else -> throw SerializationException("Invalid index: $index")
            }
        }
        composite.endStructure(descriptor)
        if (key === NULL) throw SerializationException("Element 'key' is missing")
        if (value === NULL) throw SerializationException("Element 'value' is missing")
        @Suppress("UNCHECKED_CAST")
        return toResult(key as K, value as V)
    }

    private companion object {
        val NULL = Any()
    }
}
