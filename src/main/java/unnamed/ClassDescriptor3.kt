/*
 * Declares a descriptor that extends DeclarationDescriptor with type queries: members are looked
 * up by path and narrowed by a name predicate, and subtyping is checked against other descriptors
 * of this same interface.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

interface ClassDescriptor3: DeclarationDescriptor {
        fun getDefaultType(): SchemaBuilder

    fun getContributedMembers(name: NodePath,
                              filter: (Name) -> Boolean): Collection<NodePath>

    fun substitute(name: NodePath): PagedFeedItems

    fun <T> accept(visitor: StringLabel<T>): T

    fun isSubtypeOf(name: ClassDescriptor3): Boolean

    fun getSupertypes(): List<ClassDescriptor3>
}
