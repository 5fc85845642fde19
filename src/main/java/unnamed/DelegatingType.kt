/*
 * Wraps another ParameterizedType2 and answers type parameters, source element, containing
 * declaration, nullability and member scope from the wrapped type that unwrap returns.
 * Substitution and refinement both go through transformWith, which substitutes the unwrapped type
 * and then wraps the result again with rewrap.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

abstract class DelegatingType : ParameterizedType2() {
    abstract fun unwrap(): ParameterizedType2

    /**
     * transformWith calls this with the substituted type to build the new wrapper.
     */
    abstract fun rewrap(delegate: ParameterizedType2): DelegatingType

    final override fun getTypeParameters(): List<TypeParameterDescriptor> {
        return unwrap().getTypeParameters()
    }

    override fun getSourceElement(): SourceElement {
        return unwrap().getSourceElement()
    }

    final override fun getContainingDeclaration(): DeclarationDescriptor {
        return unwrap().getContainingDeclaration()
    }

    override fun isNullable(): Boolean {
        return unwrap().isNullable()
    }

    override fun substitute(substitutor: TypeSubstitutor): AbstractDescriptor {
        return transformWith(substitutor)
    }

    override fun refine(substitutor: TypeSubstitutor): ModifierBase {
        return transformWith(substitutor)
    }

    open fun transformWith(substitutor: TypeSubstitutor): ParameterizedType2 {
        val deepType = substitutor.substituteType(unwrap())
        // The cast throws ClassCastException if the substitutor returns any other kind of type.
        return rewrap(deepType as ParameterizedType2)
    }

    final override fun getMemberScope(): MemberScope {
        return unwrap().getMemberScope()
    }
}
