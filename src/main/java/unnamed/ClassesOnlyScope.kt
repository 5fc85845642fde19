package unnamed

/**
 * A member scope that exposes only the classifiers of [upstream].
 */
class ClassesOnlyScope(val upstream: MemberScope) : AbstractMemberScope() {
    override fun getFunctionNames(): Set<Name> = upstream.getFunctionNames()
    override fun getVariableNames(): Set<Name> = upstream.getVariableNames()

    override fun getContributedClassifier(name: Name, location: LookupLocation): ClassifierDescriptor? {
        val classifier = upstream.getContributedClassifier(name, location) ?: return null
        // Only class and type alias classifiers pass through; any other classifier found upstream
        // is reported as null.
        return classifier as? ClassDescriptor ?: classifier as? TypeAliasDescriptor
    }

    override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: Function1<Name, Boolean>): Collection<DeclarationDescriptor> {
        // Intersecting with the classifier mask drops functions and variables. A filter that asks
        // for no classifier kinds returns an empty list without querying upstream.
        val newKindMask = DescriptorKindFilter.CLASSIFIERS_MASK and kindFilter.kindMask
        if (newKindMask == 0) return listOf()
        val newFilter = DescriptorKindFilter(newKindMask, kindFilter.excludedKinds)
        // Only classifiers that carry type parameters are kept from the upstream result.
        return upstream.getContributedDescriptors(newFilter, nameFilter).filterIsInstance<ClassifierDescriptorWithTypeParameters>()
    }

    override fun getClassifierNames() = upstream.getClassifierNames()
    override fun toString() = "Classes from $upstream"
}
