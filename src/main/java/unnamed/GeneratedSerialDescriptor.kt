/*
 * Describes a class-like serializable structure whose element names and optional flags are filled
 * in order through addElement. Child element descriptors and type parameter descriptors are
 * fetched lazily from the owning GeneratedSerializer. Name lookup works only after addElement has
 * been called elementsCount times. Until then indices is empty and getElementIndex returns
 * UNKNOWN_NAME for every name. Equality and hashCode use the serial name, the type parameter
 * descriptors and each element descriptor's serial name and kind, but not element names or
 * optional flags.
 */
@file:OptIn(kotlinx.serialization.SealedSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * A [SerialDescriptor] whose elements are added one by one with [addElement].
 *
 * @param serialName Serial name of the descriptor
 * @param serializableClass Serializer this descriptor belongs to
 * @param elementsCount Count of elements in the descriptor
 */
open class GeneratedSerialDescriptor(final override val serialName: String, val serializableClass: GeneratedSerializer<*>, final override val elementsCount: Int) : SerialDescriptor, TypeDescriptorSource {

    val names: Array<String> = Array(elementsCount) { "[UNINITIALIZED]" }
    /**
     * Starts at -1 so that the first ++position in addElement writes index 0. A call after all
     * slots are filled throws ArrayIndexOutOfBoundsException.
     */
    var position = -1
    val elementAnnotations: Array<List<Annotation>?> = arrayOfNulls<List<Annotation>>(elementsCount)
    val elementOptional: BooleanArray = BooleanArray(elementsCount)
    var indices: Map<String, Int> = emptyMap()
    /**
     * PUBLICATION mode lets concurrent first reads each run the initializer, but only the first
     * stored result is kept.
     */
    val childSerializers: Lazy<Array<KSerializer<*>>> = lazy(LazyThreadSafetyMode.PUBLICATION) { childSerializersInitializer(this) }
    val typeParameterDescriptors: Lazy<Array<SerialDescriptor>> = lazy(LazyThreadSafetyMode.PUBLICATION) { typeParametersInitializer(this) }

    final override val elementNames: Set<String>
        get() = indices.keys

    final override fun getElementIndex(name: String): Int = indices.getOrElse(name, { CompositeDecoder.UNKNOWN_NAME })

    final override fun getElementName(index: Int): String = names[index]


    /**
     * addElement stores null here, so each element reports an empty annotation list.
     */
    final override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index] ?: emptyList()


    override val kind: SerialKind
        get() = StructureKind.CLASS


    final override val annotations: List<Annotation> get() = emptyList()


    val hashCodeValue: Lazy<Int> = lazy(LazyThreadSafetyMode.PUBLICATION) { hashCodeInitializer(this) }

    override fun hashCode(): Int = hashCodeValue.value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedSerialDescriptor) return false

        // Element descriptors are resolved through childSerializers, so the first equals call with
        // another descriptor forces the serializer to build its child serializers.
        return serialName == other.serialName && typeParameterDescriptors.value.contentEquals(other.typeParameterDescriptors.value) && elementsCount == other.elementsCount && (0 until elementsCount).all { this.getElementDescriptor(it).serialName == other.getElementDescriptor(it).serialName && this.getElementDescriptor(it).kind == other.getElementDescriptor(it).kind }
    }

    override fun toString(): String = joinToString(this)

    final override fun isElementOptional(index: Int): Boolean = elementOptional[index]

    override fun getElementDescriptor(index: Int): SerialDescriptor = childSerializers.value[index].descriptor

    /**
     * Appends an element with the given [name]. Once the last element is added,
     * the name-to-index map is built.
     *
     * @param name Name of the element
     * @param isOptional Flag that denotes if the element is optional
     */
    fun addElement(name: String, isOptional: Boolean) {
        names[++position] = name
        elementOptional[position] = isOptional
        elementAnnotations[position] = null

        if (position == elementsCount - 1) {
            val tmpNames: MutableMap<String, Int> = hashMapOf<String, Int>()
            for (i in names.indices) {
                // If a name appears twice, the later index overwrites the earlier one in the map.
                tmpNames.put(names[i], i)
            }
            indices = tmpNames
        }
    }
}

private fun childSerializersInitializer(descriptor: GeneratedSerialDescriptor): Array<KSerializer<*>> =
    descriptor.serializableClass.childSerializers()

private fun typeParametersInitializer(descriptor: GeneratedSerialDescriptor): Array<SerialDescriptor> =
    descriptor.serializableClass.typeParametersSerializers().map { it.descriptor }.toTypedArray()

/**
 * Combines the parts with the usual 31-multiplier scheme, so it agrees with equals: descriptors
 * that compare equal always produce the same hash.
 */
private fun hashCodeInitializer(descriptor: GeneratedSerialDescriptor): Int {
    val elements = (0 until descriptor.elementsCount).map { descriptor.getElementDescriptor(it) }
    var result = descriptor.serialName.hashCode()
    result = 31 * result + descriptor.typeParameterDescriptors.value.contentHashCode()
    result = 31 * result + elements.fold(1) { hash, element -> 31 * hash + element.serialName.hashCode() }
    result = 31 * result + elements.fold(1) { hash, element -> 31 * hash + element.kind.hashCode() }
    return result
}

private fun joinToString(descriptor: SerialDescriptor): String =
    (0 until descriptor.elementsCount).joinToString(", ", "${descriptor.serialName}(", ")") {
        // For example, a class named Point with two Int elements x and y prints as Point(x:
        // kotlin.Int, y: kotlin.Int).
        descriptor.getElementName(it) + ": " + descriptor.getElementDescriptor(it).serialName
    }
