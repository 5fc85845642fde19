/*
 * Supplies serializer and descriptor handles for the same type T.
 */
package unnamed

interface TypeProvider<T> {
    fun getSerializer(): SerializerHandle<T>
    fun getDescriptor(): DescriptorHandle<T>
}
