/*
 * A ContextBase that also acts as ScopeProvider. It returns the Name it was given, which may be
 * null, and prints its owner in toString.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * Implementation of the [ScopeProvider] interface.
 */
class ContextScope(
    private val owner: ScopeOwner,
    descriptor: AbstractDescriptor, private val scope: Name?,
    params: ContextParams?
) : ContextBase(descriptor, params),
    ScopeProvider {

    override fun getScope(): Name? = scope

    override fun toString(): String = "Cxt { ${owner} }"
}
