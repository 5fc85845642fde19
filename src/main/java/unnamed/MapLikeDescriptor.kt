/*
 * Describes a map as a flat list of elements whose index alone decides its role. Element names are
 * the index as text, and getElementDescriptor returns the key descriptor for even indices and the
 * value descriptor for odd ones. elementsCount stays 2 whatever the map size, so the index checks
 * only reject negative numbers.
 */
@file:OptIn(kotlinx.serialization.SealedSerializationApi::class)

package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

/** Descriptor of maps and key/value pairs: even indices are keys, odd indices values. */
open class MapLikeDescriptor(
    override val serialName: String,
    val keyDescriptor: SerialDescriptor,
    val valueDescriptor: SerialDescriptor
) : SerialDescriptor {
    override val kind: SerialKind get() = StructureKind.MAP
    override val elementsCount: Int = 2

    override fun getElementName(index: Int): String = index.toString()

    /**
     * The name "5" gives 5; a name that is not an integer, such as "key", throws
     * IllegalArgumentException.
     */
    override fun getElementIndex(name: String): Int =
        name.toIntOrNull() ?: throw IllegalArgumentException("$name is not a valid map index")

    override fun isElementOptional(index: Int): Boolean {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return false
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return emptyList()
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        // Index 4 is the third key and index 5 is its value.
        return if (index % 2 == 0) keyDescriptor else valueDescriptor
    }

    /**
     * Equality covers the name and both descriptors, and hashCode combines the same three fields,
     * so equal descriptors always hash alike.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is MapLikeDescriptor && serialName == other.serialName &&
            keyDescriptor == other.keyDescriptor && valueDescriptor == other.valueDescriptor

    override fun hashCode(): Int = (serialName.hashCode() * 31 + keyDescriptor.hashCode()) * 31 + valueDescriptor.hashCode()

    override fun toString(): String = "$serialName($keyDescriptor, $valueDescriptor)"
}
