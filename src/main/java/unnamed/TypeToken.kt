/*
 * Abstract reflected type that also acts as several type-system markers. Its Java Type is supplied
 * lazily: the constructor wraps the given function in a soft-value cache unless it already is one,
 * and getType reads through that cache. Equality is decided by TypeEquality, while the hash
 * combines classifier, arguments and nullability.
 */
package unnamed

import java.lang.reflect.Type

abstract class TypeToken : ReflectedType, AnnotationHolder, FlexibleTypeMarker, SimpleTypeMarker, TypeArgumentMarker {

    abstract fun isDefinitelyNotNull(): Boolean

    abstract fun lowerBoundIfFlexible(): TypeToken

    abstract fun makeNullableAsSpecified(nullable: Boolean): TypeToken

    abstract fun makeDefinitelyNotNullAsSpecified(definitelyNotNull: Boolean): TypeToken

    abstract fun upperBoundIfFlexible(): TypeToken

    abstract fun asTypeRef(): KotlinTypeRef

    abstract fun getJvmErasure(): KotlinClassRef<*>

    abstract fun isMutableCollectionType(): Boolean

    abstract fun isNothingType(): Boolean

    abstract fun isRawType(): Boolean

    override fun equals(other: Any?) = other is TypeToken && TypeEquality.isEqual(TypeContext.instance, this, other as TypeMarker)

    override fun hashCode(): Int {
        var result = classifier.hashCode()
        result = 31 * result + arguments.hashCode()
        result = 31 * result + isMarkedNullable.hashCode()
        return result
    }
    val typeProvider: CachedValues.SoftValue<Type>?

    constructor(of: (() -> Type?)?) {
        @Suppress("UNCHECKED_CAST")
        typeProvider = of as? CachedValues.SoftValue<Type> ?: if (of != null) CachedValues.softValue(null, of) else null
    }

    final override fun getType(): Type? = typeProvider?.invoke()

    override fun toString(): String = TypeRenderer.render(this, false)
}
