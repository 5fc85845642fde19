/*
 * Represents a type made definitely not-null, printed as "T & Any", by wrapping an original type
 * and delegating to it. The companion's makeDefinitelyNotNull decides whether a type qualifies. It
 * returns an existing wrapper unchanged, wraps the non-nullable form of the type when the
 * nullability checks pass, and returns null otherwise. The isNullable flag is carried unchanged
 * through rewrap, replaceAttributes and substitution.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

class NotNullIntersectionType(@JvmField val original: ParameterizedType2, @JvmField val isNullable: Boolean) : DelegatingType(),
    SubstitutableTypeMarker,
    DefinitelyNotNullMarker {
    override val isMarkedNullable: Boolean get() = false

    override val hasContainingDeclarationOrTypeParameter: Boolean
        get() = original.getContainingDeclaration() is ClassLikeDeclaration || original.getContainingDeclaration().getDeclarationDescriptor() is TypeParameterDescriptor

    /**
     * Substitution builds the not-null type from the substitute's type constructor and this
     * wrapper's isNullable flag.
     */
    override fun computeTypeFor(typeSubstitute: AbstractDescriptor) = NotNullTypes.makeDefinitelyNotNull(typeSubstitute.getTypeConstructor(), isNullable)

    /**
     * Asking for a nullable version drops the not-null wrapper and returns the original made
     * nullable; asking for non-nullable keeps this wrapper as is.
     */
    override fun makeNullable(newNullability: Boolean): ParameterizedType2 =
        if (newNullability) original.makeNullable(newNullability) else this

    override fun replaceAttributes(newAttributes: TypeAttributeSet) =
        NotNullIntersectionType(original.replaceAttributes(newAttributes), isNullable)

    override val delegate: ParameterizedType2 get() = original

    override fun rewrap(delegate: ParameterizedType2): DelegatingType = NotNullIntersectionType(delegate, isNullable)

    override fun toString(): String = "$original & Any"

    companion object {

        fun makeDefinitelyNotNull(type: AbstractTypeProxy, isNullable: Boolean): NotNullIntersectionType? {
            // An already wrapped type is returned unchanged, so wrappers never nest.
            if (type is NotNullIntersectionType) return type

            // Only types with a class-like declaration, a type-parameter descriptor, a captured
            // argument or an EmptyComposeHelper can qualify; every other type falls to false and
            // the method returns null.
            val correspondingTypeParameterIsNullable = when {
                type.getContainingDeclaration() is ClassLikeDeclaration
                        || type.getContainingDeclaration().getDeclarationDescriptor() is TypeParameterDescriptor
                        || type is CapturedArgumentType
                        || type is EmptyComposeHelper
                -> {
                    if (type is EmptyComposeHelper) {
                        NullabilityChecks.isStrictlyNullable(type)
                    } else {
                        val declarationDescriptor = type.getContainingDeclaration().getDeclarationDescriptor()
                        // A non-local SimpleClassDescriptor qualifies without further checks. A
                        // type parameter with isNullable set uses the strict nullability test. Any
                        // other case qualifies when TypeEquality.equalTypes returns false for the
                        // type's primary form.
                        if (declarationDescriptor is SimpleClassDescriptor && !declarationDescriptor.isLocal) {
                            true
                        } else if (isNullable && type.getContainingDeclaration().getDeclarationDescriptor() is TypeParameterDescriptor) {
                            NullabilityChecks.isStrictlyNullable(type)
                        } else {
                            !TypeEquality.equalTypes(
                                TypeSystems.typeSystemContext, primaryOf(type), CheckerStateHolder.DEFAULT.checker.state
                            )
                        }
                    }
                }

                else -> false
            }
            if (correspondingTypeParameterIsNullable) {
                if (type is LowerUpperType) {
                    // The constructors of both bounds are compared; the result is not used.
                    type.lowerBound.getContainingDeclaration() == type.upperBound.getContainingDeclaration()
                }
                // The new wrapper stores the primary form made non-nullable, while keeping the
                // caller's isNullable flag.
                return NotNullIntersectionType(primaryOf(type).makeNullable(false), isNullable)
            }

            return null
        }
    }
}
