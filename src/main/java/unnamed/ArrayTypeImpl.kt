/*
 * Wraps a Java reflection array type, accepting a GenericArrayType or an array Class and throwing
 * IllegalArgumentException for anything else. Its component type is wrapped eagerly in the
 * matching ReflectType subclass, recursing for nested arrays. Annotations are always empty.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class ArrayTypeImpl(override val type: Type) : ReflectType(), AnnotatedType {

    val componentType: ReflectType

    init {
        val jComponentType = when (type) {
            is GenericArrayType -> type.genericComponentType
            is Class<*> -> if (type.isArray) type.componentType else
                throw IllegalArgumentException("Not an array type (" + type::class.java + "): " + type)
            else -> throw IllegalArgumentException("Not an array type (" + type::class.java + "): " + type)
        }
        // Order matters because primitives are checked first. For example, int[][] gives
        // ArrayTypeImpl, then ArrayTypeImpl, then ReflectJavaClass(int), while String[] falls
        // through to ClassifierTypeImpl(String).
        componentType =
            if (jComponentType is Class<*> && jComponentType.isPrimitive) ReflectJavaClass(jComponentType)
            else if (jComponentType is GenericArrayType || (jComponentType is Class<*> && jComponentType.isArray))
                ArrayTypeImpl(jComponentType)
            else if (jComponentType is WildcardType) WildcardTypeImpl(jComponentType)
            else ClassifierTypeImpl(jComponentType)
    }

    override val annotations: Collection<AnnotationInfo> = emptyList()

}
