/*
 * Abstract base for type descriptors whose annotations come from their source element and whose
 * equality rests on nullability plus a strict comparison of type constructors. Subclasses supply
 * the containing declaration, type parameters, member scope, source element and type constructor.
 * hashCode builds its value from the containing declaration, the type parameters and nullability,
 * then memoizes it in cachedHash.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker

abstract class AbstractDescriptor : Annotated, KotlinTypeMarker {
    /**
     * Memo for hashCode, where zero means not yet computed, so a hash that really is zero is
     * recomputed on every call.
     */
    var cachedHash: Int = 0

    final override fun getAnnotations(): Annotations {
        return AnnotationSets.annotationsOf(getSourceElement())
    }

    abstract fun getContainingDeclaration(): DeclarationDescriptor

    abstract fun isNullable(): Boolean

    final override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is AbstractDescriptor) {
            val abstractDescriptor = other as AbstractDescriptor
            // Nullability is compared first, so two descriptors with equal constructors but
            // different nullability are unequal.
            if (isNullable() == abstractDescriptor.isNullable()) {
                val thisType = getTypeConstructor()
                val otherType = abstractDescriptor.getTypeConstructor()
                return StrictTypeEquality.areEqual(SimpleTypeContext.instance, thisType, otherType)
            }
        }
        return false
    }

    abstract fun getMemberScope(): MemberScope

    abstract fun getSourceElement(): SourceElement

    abstract fun getTypeConstructor(): TypeConstructorRef

    abstract fun getTypeParameters(): List<TypeParameterDescriptor>

    final override fun hashCode(): Int {
        if (this.cachedHash != 0) {
            return this.cachedHash
        }

        var i: Int
        // Placeholder items use the identity hash instead of the structural one.
        if (TypeChecks.isPlaceholderItem(this)) {
            i = super.hashCode()
        } else {
            // Example: a container hash of 2 and a type-parameter list hash of 3 give (2*31+3)*31
            // = 2015, and a nullable descriptor then gets 2016.
            i = (getContainingDeclaration().hashCode() * 31 + getTypeParameters().hashCode()) * 31
            i += if (isNullable()) 1 else 0
        }

        this.cachedHash = i
        return i
    }

    abstract fun substitute(type: TypeRefiner): AbstractDescriptor
}
