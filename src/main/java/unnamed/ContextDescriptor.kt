/*
 * Wraps an existing serial descriptor and tags it with a KClass, so one structure can be told
 * apart by class. Element names, descriptors, annotations, indices and optionality all come from
 * the original, while the serial name, equality and hash also involve the class.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

@OptIn(ExperimentalSerializationApi::class, SealedSerializationApi::class)
class ContextDescriptor(
    val original: SerialDescriptor,
    val kClass: KClass<*>,
) : SerialDescriptor {
    /**
     * Computed once at construction, for example an original named Foo and a class Bar give
     * "Foo<Bar>"; a class without a simple name yields "null" inside the brackets.
     */
    @ExperimentalSerializationApi
    override val serialName: String = "${original.serialName}<${kClass.simpleName}>"
    override val kind: SerialKind get() = original.kind
    override val annotations: List<Annotation> get() = original.annotations
    override val elementsCount: Int get() = original.elementsCount
    /**
     * Fixed to false, whatever the original reports for inline or nullable.
     */
    override val isInline: Boolean get() = false
    override val isNullable: Boolean get() = false

    override fun getElementAnnotations(index: Int) = original.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int) = original.getElementDescriptor(index)
    override fun getElementIndex(name: String) = original.getElementIndex(name)
    override fun getElementName(index: Int) = original.getElementName(index)
    override fun isElementOptional(index: Int) = original.isElementOptional(index)

    /**
     * Two wrappers are equal only when both the original descriptor and the class match.
     */
    override fun equals(other: Any?): Boolean =
        other is ContextDescriptor &&
                this.original == other.original &&
                other.kClass == this.kClass

    /**
     * Multiplies the class hash by 31 and adds the hash of the combined serial name.
     */
    override fun hashCode(): Int = kClass.hashCode() * 31 + serialName.hashCode()
    override fun toString(): String = "ContextDescriptor(kClass: $kClass, original: $original)"
}
