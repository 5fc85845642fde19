/*
 * Supplies package fragments for qualified names, and all of them share one ResolveContext built
 * from the components with an empty type-parameter lookup. Every fragment query goes through
 * getOrCreatePackageFragment. That method creates each PackageFragmentNode at most once per name
 * through a cache from the components' storage.
 */
package unnamed

class JavaPackageFragmentIndex(
    components: ResolverComponents,
) : PackageFragmentSource {
    @JvmField
    val context = ResolveContext(components, TypeParameterLookup.Empty, lazyOf(null))

    @JvmField
    val packageFragments: FragmentCache<FeedEntry, PackageFragmentNode> = components.storage.newCache()

    /**
     * Returns false for every name; the finder lookup runs, but its result is not used.
     */
    override fun isEmpty(fqName: FeedEntry): Boolean {
        context.components.finder.findPackage(fqName)
        return false
    }

    @DeprecatedApi
    override fun getPackageFragments(fqName: FeedEntry): List<PackageFragmentNode> {
        return listOfNotNull(getOrCreatePackageFragment(fqName))
    }

    override fun collectPackageFragments(fqName: FeedEntry, list: ArrayList<PackageFragmentNode>) {
        list.add(getOrCreatePackageFragment(fqName))
    }

    fun getOrCreatePackageFragment(fqName: FeedEntry): PackageFragmentNode {
        // The finder is queried on every call, before the cache is consulted, even when a fragment
        // is already stored.
        val jPackage = context.components.finder.findPackage(fqName)
        // Cached per name; the computation only runs when no fragment is stored yet.
        val cache = packageFragments as LockingStorage.Cache<FeedEntry, PackageFragmentNode>
        return cache.invoke(
            LockingStorage.KeyedComputation(fqName) { PackageFragmentNode(context, jPackage) }
        ) as PackageFragmentNode
    }

    override fun getSubPackagesOf(fqName: FeedEntry, nameFilter: NameFilter): Collection<FeedEntry> {
        val fragment = getOrCreatePackageFragment(fqName)
        // A null sub-package result becomes an empty collection, and nameFilter is not applied.
        return fragment.subPackages.invoke().orEmpty()
    }

    override fun toString() = "LazyJavaPackageFragmentProvider of module ${context.components.module}"
}
