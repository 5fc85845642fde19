/*
 * Encodes and decodes IntArrayValue through the primitive-array serializer base. Encoding writes
 * each int by its index. Decoding starts from empty() or an existing value, wraps it in an
 * IntArrayBuilder through builder(), and appends each decoded int through insert.
 */
package unnamed

import kotlinx.serialization.KSerializer

class IntArraySerializer(serializer: KSerializer<*>) : PrimitiveArraySerializer<Int, IntArrayBuilder>(serializer) {
    override fun collectionSize(o: Any?): Int = (o as IntArrayValue).storage.size

    override fun insert(decoder: Decoder2, index: Int, o: Any?) {
        val builder = o as IntArrayBuilder
        val value = decoder.decodeIntElement(descriptor, index).decodeInt()
        // Capacity is ensured before every write, so the position never runs past the end of the
        // buffer.
        builder.ensureCapacity()
        builder.buffer[builder.position++] = value
    }

    override fun builder(o: Any?): Any {
        val storage = (o as IntArrayValue).storage
        val builder = IntArrayBuilder()
        // The builder takes over the existing storage and positions itself after its last element,
        // so decoded ints are appended after any that are already present.
        builder.buffer = storage
        builder.position = storage.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): Any = IntArrayValue(IntArray(0))

    override fun writeElement(encoder: Encoder2, o: Any?, size: Int) {
        val buffer = (o as IntArrayValue).storage
        // Only the first size elements are written, and size comes from the caller.
        repeat(size) {
            encoder.encodeIntElement(descriptor, it).encodeInt(buffer[it])
        }
    }

    companion object {
        @JvmField
        val INSTANCE = IntArraySerializer(IntSerializer)
    }
}
