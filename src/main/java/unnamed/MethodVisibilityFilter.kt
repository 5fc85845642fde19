/*
 * For each class a graph walk visits, checks whether methodName on that class appears in one of
 * four JDK signature lists. Any match is stored in the shared state holder. result reports
 * NOT_CONSIDERED when no visited class matched.
 */
package unnamed

class MethodVisibilityFilter(
    @JvmField val methodName: String,
    @JvmField val state: ObjectHolder<JdkMemberRules.Visibility>
) : GraphWalk.FilterBase() {

    override fun visit(t: Any?): Boolean {
        val classEntry = t as ClassEntry
        val containingClass = JavaMappings.javaClassFor(Descriptors.fqNameOf(classEntry).path)
        val name = if (containingClass != null) {
            InternalNames.of(containingClass)
        } else {
            TypeMapping.internalName(classEntry, MappingConfig.instance)
        }
        val methodPath = "$name.$methodName"
        // The lists are checked in this order, so a path found in both the hidden and the visible
        // list counts as HIDDEN.
        if (methodPath in JdkMemberLists.hiddenSignatures) {
            state.value = JdkMemberRules.Visibility.HIDDEN
        } else if (methodPath in JdkMemberLists.visibleSignatures) {
            state.value = JdkMemberRules.Visibility.VISIBLE
        } else if (methodPath in JdkMemberLists.deprecatedListSignatures) {
            state.value = JdkMemberRules.Visibility.DEPRECATED_LIST_METHODS
        } else if (methodPath in JdkMemberLists.dropSignatures) {
            state.value = JdkMemberRules.Visibility.DROP
        }
        // Keep walking only while no rule has matched.
        return state.value == null
    }

    override fun result(): Any {
        return state.value ?: JdkMemberRules.Visibility.NOT_CONSIDERED
    }
}
