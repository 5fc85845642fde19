package unnamed

object VisibilityErrorReporter : ErrorReporter {
    /**
     * Both reports throw IllegalStateException via error rather than recording the problem.
     */
    override fun reportIncompleteHierarchy(descriptor: ClassDescriptor, unresolvedSuperClasses: ArrayList<*>) {
        error("Incomplete hierarchy for class ${descriptor.name}, unresolved classes $unresolvedSuperClasses")
    }

    override fun reportUninferableVisibility(descriptor: MemberDescriptor) {
        error("Cannot infer visibility for $descriptor")
    }
}
