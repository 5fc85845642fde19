/*
 * Reads the annotations attribute out of a TypeAttributes set. When there is none, it returns
 * AnnotationGroup.empty.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

object TypeAnnotations {
    @JvmField
    val attributeAccessors = arrayOf<PropertyRef<Any?>>(
        ReflectionSupport.factory.propertyRef(
            ReflectiveFieldAccessor(
                TypeAnnotations::class.java,
                "annotationsAttribute",
                "getAnnotationsAttribute(Lorg/jetbrains/kotlin/types/TypeAttributes;)Lorg/jetbrains/kotlin/types/AnnotationsTypeAttribute;",
                1
            )
        )
    )

    /**
     * The accessor is built with the id that TypeAttributes.Companion.getId returns for the
     * qualified name of AnnotationsTypeAttribute, looked up in typeIds.
     */
    @JvmField
    val annotationsCache = NullableAttributeAccessor<AnnotationsTypeAttribute>(
        TypeAttributes.Companion.getId(
            TypeAttributes.Companion.typeIds as ConcurrentHashMap<String, Int>,
            ReflectionSupport.factory.classOf(AnnotationsTypeAttribute::class.java).qualifiedName(),
            IdFactory(TypeAttributes.Companion, 2)
        )
    )

    @JvmStatic
    fun annotationsOf(attributes: TypeAttributes): AnnotationGroup {
        // The lookup goes through the single property reference at index 0. A missing attribute
        // gives AnnotationGroup.empty, so callers never get null.
        val attribute = annotationsCache.getValue(attributes, attributeAccessors[0]) as AnnotationsTypeAttribute?
        return attribute?.annotations ?: AnnotationGroup.empty
    }
}
