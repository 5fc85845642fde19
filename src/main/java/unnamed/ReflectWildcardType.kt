/*
 * Wraps a Java WildcardType and turns its single bound into the matching ReflectType subtype: a
 * primitive class, an array, a nested wildcard or otherwise a classifier. A lower bound takes
 * precedence, because a `? super T` wildcard also reports Object as its upper bound. More than one
 * bound of either kind throws.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/** A [ReflectType] for wildcard types (`?`). */
class ReflectWildcardType(val wildcard: WildcardType) :
    ReflectType(), AnnotatedType {

    /**
     * Wildcards report no annotations.
     */
    override val annotations: Collection<ReflectAnnotation> = emptyList()

    override val reflectType: Type = wildcard

    fun getBound(): ReflectType? {
        val upperBounds = wildcard.upperBounds
        val lowerBounds = wildcard.lowerBounds
        when {
            upperBounds.size > 1 || lowerBounds.size > 1 ->
                throw UnsupportedOperationException(
                    "Wildcard types with many bounds are not yet supported: $wildcard")
            lowerBounds.size == 1 -> {
                val bound = lowerBounds.first()!!
                if (bound is Class<*> && bound.isPrimitive) {
                    return ReflectJavaClass(bound)
                }
                return when {
                    bound is GenericArrayType || bound is Class<*> && bound.isArray -> ArrayTypeImpl(bound)
                    bound is WildcardType -> ReflectWildcardType(bound)
                    else -> ReflectClassifierType(bound)
                }
            }
            upperBounds.size == 1 -> {
                val bound = upperBounds.first()!!
                when {
                    // An upper bound of Object, as for a bare `?`, yields no bound.
                    bound == Any::class.java -> return null
                    bound is Class<*> && bound.isPrimitive -> return ReflectJavaClass(bound)
                    bound is GenericArrayType || bound is Class<*> && bound.isArray -> return ArrayTypeImpl(bound)
                    bound is WildcardType -> return ReflectWildcardType(bound)
                    else -> return ReflectClassifierType(bound)
                }
            }
        }
        return null
    }

    /**
     * Also false for `? super T`, whose only upper bound is Object.
     */
    fun hasUpperBound(): Boolean =
        wildcard.upperBounds.first() != Any::class.java
}
