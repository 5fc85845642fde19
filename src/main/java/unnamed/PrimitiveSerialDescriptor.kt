/*
 * Describes a primitive serial type by its name and kind alone. It reports zero elements, and
 * every per-element query throws IllegalStateException naming the descriptor. Two descriptors are
 * equal when both name and kind match, and hashCode combines the same two fields so that equal
 * descriptors hash alike.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.SealedSerializationApi

@OptIn(ExperimentalSerializationApi::class, SealedSerializationApi::class)
@PublishedApi
internal class PrimitiveSerialDescriptor(
    override val serialName: String,
    override val kind: PrimitiveKind
) : SerialDescriptor {

    override val elementsCount: Int
        get() = 0

    /**
     * Returns Nothing, so each element accessor below can be a single-expression body whatever its
     * declared return type.
     */
    private fun throwNoElements(): Nothing = throw IllegalStateException("Primitive descriptor $serialName does not have elements")

    override fun getElementIndex(name: String): Int = throwNoElements()

    override fun getElementName(index: Int): String = throwNoElements()

    override fun getElementAnnotations(index: Int): List<Annotation> = throwNoElements()

    override fun getElementDescriptor(index: Int): SerialDescriptor = throwNoElements()

    override fun isElementOptional(index: Int): Boolean = throwNoElements()

    override fun equals(other: Any?): Boolean =
        this === other ||
                other is PrimitiveSerialDescriptor &&
                serialName == other.serialName &&
                kind == other.kind

    override fun hashCode(): Int = serialName.hashCode() + 31 * kind.hashCode()

    override fun toString(): String = "PrimitiveDescriptor($serialName)"
}
