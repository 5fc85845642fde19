/*
 * Serializes float arrays element by element and deserializes them through a growable accumulator.
 * toBuilder seeds the accumulator with an existing array, so decoding appends after its last
 * element. readElement makes room before each write.
 */
package unnamed

object FloatArraySerializer : PrimitiveArraySerializerBase<Float, FloatArray, FloatArrayAccumulator>(FloatSerializer)  {
    override fun empty(): FloatArray = FloatArray(0)
    override fun collectionSize(array: FloatArray): Int = array.size

    override fun toBuilder(array: FloatArray): FloatArrayAccumulator {
        FloatArrayAccumulator().also { prebuiltBuilder ->
            prebuiltBuilder.buffer = array
            prebuiltBuilder.position = array.size
            prebuiltBuilder.ensureCapacity(10)
            return prebuiltBuilder
        }
    }
    override fun readElement(decoder: ElementDecoder, index: Int, builder: FloatArrayAccumulator) {
        val value = decoder.decodeFloatElement(descriptor, index)
        ArrayBuilders.ensureRoom(builder)
        // position counts the filled slots; the post-increment writes at the end and then advances
        // it.
        builder.buffer[builder.position++] = value
    }

    override fun writeContent(output: ElementEncoder, collection: FloatArray, size: Int) {
        // Only the first size elements are written, with indices starting at zero.
        repeat(size) { index ->
            output.encodeFloatElement(
                descriptor,
                index,
                collection[index]
            )
        }
    }
}
