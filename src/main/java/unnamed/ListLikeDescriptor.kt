/*
 * Supplies the parts of SerialDescriptor shared by list-shaped collections. The kind is LIST, and
 * one declared element's descriptor serves every index. Element names are decimal indices, and no
 * element is optional or annotated. Subclasses supply serialName, which equality and hashCode
 * combine with the element descriptor. The opt-in is required to implement SerialDescriptor.
 */
@file:OptIn(kotlinx.serialization.SealedSerializationApi::class)

package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

/** Descriptor of list-like collections: one element kind, elements named by their index. */
abstract class ListLikeDescriptor(val elementDescriptor: SerialDescriptor) : SerialDescriptor {
    override val kind: SerialKind get() = StructureKind.LIST
    /**
     * elementsCount is 1 however many items a list holds, and the index checks accept any
     * non-negative index, not just 0.
     */
    override val elementsCount: Int = 1

    override fun getElementName(index: Int): String = index.toString()

    /**
     * getElementIndex("3") gives 3; a non-numeric name throws instead of returning an unknown-name
     * result.
     */
    override fun getElementIndex(name: String): Int =
        name.toIntOrNull() ?: throw IllegalArgumentException("$name is not a valid list index")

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
        return elementDescriptor
    }

    override fun equals(other: Any?): Boolean =
        this === other || other is ListLikeDescriptor && elementDescriptor == other.elementDescriptor && serialName == other.serialName

    override fun hashCode(): Int = elementDescriptor.hashCode() * 31 + serialName.hashCode()

    override fun toString(): String = "$serialName($elementDescriptor)"
}
