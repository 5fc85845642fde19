/*
 * Wraps another member scope so that lookups through it give back only classes and type aliases.
 * Name sets and lookup recording pass straight through to the wrapped scope. Classifier lookups
 * keep the wrapped result only if it has the right type. Descriptor queries narrow the requested
 * kinds to classifiers before asking the wrapped scope, then keep only classifiers that have type
 * parameters.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScopeImpl

/**
 * A member scope that exposes only the classifiers of [upstream].
 */
class ClassesOnlyScope(val upstream: MemberScope) : MemberScopeImpl() {
    /**
     * Function and variable names come straight from upstream and are not filtered here.
     */
    override fun getFunctionNames(): Set<Name> = upstream.getFunctionNames()
    override fun getVariableNames(): Set<Name> = upstream.getVariableNames()

    override fun getContributedClassifier(name: Name, location: LookupLocation): ClassifierDescriptor? {
        val classifier = upstream.getContributedClassifier(name, location) ?: return null
        // A classifier that is neither a class nor a type alias, such as a type parameter, yields
        // null.
        return classifier as? ClassDescriptor ?: classifier as? TypeAliasDescriptor
    }

    override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: Function1<Name, Boolean>): Collection<DeclarationDescriptor> {
        // Intersecting with the CLASSIFIERS mask drops every other kind the caller asked for.
        val newKindMask = DescriptorKindFilter.CLASSIFIERS.kindMask and kindFilter.kindMask
        // A zero mask means the caller wanted no classifiers, so upstream is not queried at all.
        if (newKindMask == 0) return listOf()
        // The caller's excludes are kept, so its exclusions still apply upstream.
        val newFilter = DescriptorKindFilter(newKindMask, kindFilter.excludes)
        return upstream.getContributedDescriptors(newFilter, nameFilter).filterIsInstance<ClassifierDescriptorWithTypeParameters>()
    }

    override fun getClassifierNames() = upstream.getClassifierNames()
    override fun recordLookup(name: Name, location: LookupLocation) = upstream.recordLookup(name, location)
    override fun toString() = "Classes from $upstream"
}
