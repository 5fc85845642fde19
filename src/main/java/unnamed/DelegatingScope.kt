/*
 * Forwards every MemberScope lookup to a delegate scope that subclasses supply. Name-based lookups
 * for functions, variables and descriptors stay overridable, so a subclass can filter or add
 * results. The name sets and the classifier lookup are final and always come straight from the
 * delegate. getActualScope unwraps chains of such scopes.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

public abstract class DelegatingScope : MemberScope {
    /**
     * Read again on every forwarded call, so results follow whatever the getter returns at that
     * moment.
     */
    public abstract val delegate: MemberScope

    override fun getFunctions(name: Name, location: LookupLocation): Collection<SimpleFunctionDescriptor> {
        return delegate.getFunctions(name, location)
    }

    final override fun getFunctionNames(): Set<Name> {
        return delegate.getFunctionNames()
    }

    override fun getVariables(name: Name, location: LookupLocation): Collection<PropertyDescriptor> {
        return delegate.getVariables(name, location)
    }

    final override fun getVariableNames(): Set<Name> {
        return delegate.getVariableNames()
    }

    final override fun getClassifier(name: Name, location: LookupLocation): ClassifierDescriptor? {
        return delegate.getClassifier(name, location)
    }

    override fun getDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<DeclarationDescriptor> {
        return delegate.getDescriptors(kindFilter, nameFilter)
    }

    final override fun getClassifierNames(): Set<Name> {
        return delegate.getClassifierNames()
    }

    // Follows nested delegating scopes down to the innermost one.
    fun getActualScope(): MemberScope {
        // Recursion stops at the first delegate that is not a DelegatingScope; for example, A
        // wrapping B wrapping plain scope S returns S.
        if (delegate is DelegatingScope) {
            return (delegate as DelegatingScope).getActualScope()
        }
        return delegate
    }
}
