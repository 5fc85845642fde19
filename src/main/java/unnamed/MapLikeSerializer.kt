/*
 * Writes and reads maps as alternating key and value elements of a single collection. Subclasses
 * supply the pieces: createBuilder and checkCapacity start a read, and toResult turns the filled
 * builder into C. For writing, collectionSize and builderIterator supply the size and the entries.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes maps as a flat sequence key, value, key, value...; [C] is the map type written and
 * read, [B] the mutable map filled while reading.
 */
abstract class MapLikeSerializer<K, V, C : Map<K, V>, B : MutableMap<K, V>>(
    val keySerializer: KSerializer<K>,
    val valueSerializer: KSerializer<V>
) : KSerializer<C> {

    abstract fun createBuilder(): B

    abstract fun checkCapacity(builder: B): Int

    abstract fun builderIterator(builder: C): Iterator<Map.Entry<K, V>>

    abstract fun collectionSize(collection: C): Int

    abstract fun toResult(builder: B): C

    abstract fun toBuilder(result: C): B

    override fun serialize(encoder: Encoder, value: C) {
        // The size is the number of entries, not elements; for 2 entries the indices written are 0
        // to 3.
        val size = collectionSize(value)
        val composite = encoder.beginCollection(descriptor, size)
        var index = 0
        for ((key, element) in builderIterator(value)) {
            composite.encodeSerializableElement(descriptor, index++, keySerializer, key)
            composite.encodeSerializableElement(descriptor, index++, valueSerializer, element)
        }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): C {
        val builder = createBuilder()
        // checkCapacity returns an offset that is added to every decoded index.
        val startIndex = checkCapacity(builder)
        val composite = decoder.beginStructure(descriptor)
        if (composite.decodeSequentially()) {
            val size = composite.decodeCollectionSize(descriptor)
            // Sequential decoding reads keys at even offsets: a size of 3 reads keys at 0, 2 and 4
            // and values at 1, 3 and 5.
            for (index in 0 until size * 2 step 2) readElement(composite, startIndex + index, builder, checkIndex = false)
        } else {
            while (true) {
                val index = composite.decodeElementIndex(descriptor)
                if (index == CompositeDecoder.DECODE_DONE) break
                readElement(composite, startIndex + index, builder, checkIndex = true)
            }
        }
        composite.endStructure(descriptor)
        return toResult(builder)
    }

    private fun readElement(decoder: CompositeDecoder, index: Int, builder: B, checkIndex: Boolean) {
        val key = decoder.decodeSerializableElement(descriptor, index, keySerializer)
        val valueIndex = if (checkIndex) {
            decoder.decodeElementIndex(descriptor).also {
                // In the indexed path the value's index is read separately and has to come right
                // after its key, otherwise reading fails with IllegalArgumentException.
                require(it == index + 1) { "Value must follow key in a map, index for key: $index, returned index for value: $it" }
            }
        } else {
            index + 1
        }
        // For a key seen before, a non-primitive value is decoded with the earlier value passed as
        // the previous value, so the decoder may merge the two. A primitive value is simply read
        // again, and the later value replaces the earlier one.
        val value = if (builder.containsKey(key) && valueSerializer.descriptor.kind !is PrimitiveKind) {
            decoder.decodeSerializableElement(descriptor, valueIndex, valueSerializer, builder.getValue(key))
        } else {
            decoder.decodeSerializableElement(descriptor, valueIndex, valueSerializer)
        }
        builder[key] = value
    }
}
