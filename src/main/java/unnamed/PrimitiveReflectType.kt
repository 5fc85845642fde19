/*
 * Wraps a Java class as a primitive reflected type without annotations, mapping it by class name
 * to a PrimitiveKind; void maps to null.
 */
package unnamed

import kotlinx.serialization.descriptors.PrimitiveKind

class PrimitiveReflectType(override val javaClass: Class<*>) : ReflectType(), PrimitiveTypeElement {
    override val annotations: Collection<AnnotationElement> = emptyList()

    fun resolvePrimitiveType(): PrimitiveKind? {
        if (javaClass == Void.TYPE) return null
        return PrimitiveTypeDescriptor.get(javaClass.name).primitiveType
    }
}
