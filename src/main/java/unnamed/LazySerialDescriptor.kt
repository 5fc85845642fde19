/*
 * Wraps a descriptor producer and forwards the overridden SerialDescriptor members to the
 * descriptor it yields, so the producer runs only when one of those members is first read.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.SealedSerializationApi

@OptIn(SealedSerializationApi::class)
class LazySerialDescriptor(
    producer: () -> SerialDescriptor
) : SerialDescriptor {
    /**
     * lazy uses its default synchronized mode, so the producer runs at most once even across
     * threads; if it throws, the next access calls it again.
     */
    val descriptor: SerialDescriptor by lazy(producer)

    /**
     * Members not overridden here, such as isNullable, isInline and annotations, use the interface
     * defaults instead of the wrapped descriptor's values.
     */
    override val elementsCount: Int
        get() = descriptor.elementsCount

    override val kind: SerialKind
        get() = descriptor.kind

    override val serialName: String
        get() = descriptor.serialName

    override fun getElementDescriptor(index: Int): SerialDescriptor =
        descriptor.getElementDescriptor(index)

    override fun getElementAnnotations(index: Int): List<Annotation> =
        descriptor.getElementAnnotations(index)

    override fun getElementIndex(name: String): Int = descriptor.getElementIndex(name)

    override fun getElementName(index: Int): String = descriptor.getElementName(index)

    override fun isElementOptional(index: Int): Boolean = descriptor.isElementOptional(index)
}
