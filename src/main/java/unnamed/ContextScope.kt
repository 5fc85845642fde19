package unnamed

/**
 * Implementation of the [ScopeProvider] interface.
 */
class ContextScope(
    private val owner: ScopeOwner,
    descriptor: AbstractDescriptor, private val scope: NameWrapper?,
    params: ContextParams?
) : ContextBase(descriptor, params),
    ScopeProvider {

    override fun getScope(): NameWrapper? = scope

    /**
     * The scope may be null. toString prints only the owner.
     */
    override fun toString(): String = "Cxt { ${owner} }"
}
