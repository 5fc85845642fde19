/*
 * Lists the packages directly under a given package as a resolution scope that contributes no
 * names of its own. A query returns nothing unless the kind filter accepts packages, and nothing
 * for the root package when packages are excluded. Otherwise, each subpackage whose short name
 * passes the name filter and is not special is looked up in the module, and empty packages are
 * dropped.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name

class SubpackagesScope(
    private val resolver: ModuleDescriptor,
    private val packageName: FeedEntry
) : ResolutionScopeBase() {

    override val contributedNames: Set<Name>
        get() = setOf()

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<DeclarationDescriptor> {
        val kindFilterAccepts = kindFilter.acceptsKinds(DescriptorKindFilter.PACKAGES_MASK)
        val omitRootEmptyPackages = packageName.fqName.isRoot && kindFilter.excludes.contains(ExcludedKinds.PACKAGES)
        if (!kindFilterAccepts || omitRootEmptyPackages) return emptyList()

        val subpackages: Collection<FeedEntry> = resolver.getSubPackagesOf(packageName, nameFilter)
        return subpackages.mapNotNull {
            val shortName = it.fqName.shortName()
            when {
                !nameFilter(shortName) -> null
                shortName.isSpecial -> null
                else -> resolver.getPackage(packageName.child(shortName)).takeIf { rf -> !rf.isEmpty() }
            }
        }
    }

    override fun toString(): String = "subpackages of $packageName from $resolver"
}
