/*
 * Serializes double arrays element by element and rebuilds them through a builder that keeps a
 * write position into its buffer.
 */
package unnamed

object DoubleArraySerializer : PrimitiveArraySerializer<Double, DoubleArray, DoubleArrayBuilder>(DoubleSerializer) {
    override fun DoubleArray.collectionSize(): Int = size

    override fun empty(): DoubleArray = DoubleArray(0)

    override fun finishOnCompleteCallbacks(element: Decoder3, index: Int, builder: DoubleArrayBuilder) {
        val value = element.decodeDoubleElement(descriptor, index)
        IndexedBuffer.increment(builder)
        builder.buffer[builder.position++] = value
    }

    override fun reflectionFactory(collection: DoubleArray): DoubleArrayBuilder = DoubleArrayBuilder().apply {
        buffer = collection
        // Position starts at the existing size, so decoded elements are appended after the
        // collection's current contents.
        position = collection.size
        ensureCapacity(10)
    }

    override fun serialize(
        encoder: Encoder2,
        value: DoubleArray,
        size: Int
    ) {
        // Writes only the first size elements, so size must not exceed value.size or indexing
        // throws.
        for (i in 0 until size) {
            encoder.encodeDoubleElement(descriptor, i, value[i])
        }
    }
}
