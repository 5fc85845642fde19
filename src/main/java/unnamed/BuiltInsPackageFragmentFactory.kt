/*
 * Builds the package fragments of a built-ins module from bundled resources. For each built-ins
 * package name it loads the resource at that package's built-ins path and turns a found stream
 * into a fragment. It then creates one BuiltInsContext over the resulting MemberFilterList. Every
 * fragment is initialized with that context, and the list is returned.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class BuiltInsPackageFragmentFactory : ImageTransformFactory {
    private val resourceLoader = ResourceLoader()

    override fun createTransformer(
        storageManager: StorageManager,
        moduleDescriptor: ModuleDescriptor,
        classes: Iterable<*>,
        classSource: ClassSource,
        annotations: Annotations,
        flag: Boolean
    ): MemberFilterList {
        val classNames = BuiltInClassNames.builtInsPackageNames
        val loader = resourceLoader::loadResource
        val list = ArrayList<BuiltInPackageFragment>()

        // When a resource stream is null the package gets no fragment and is skipped. The result
        // can therefore hold fewer fragments than there are package names.
        for (packageName in classNames) {
            val stream = loader(BuiltInsLoader.getBuiltInsFilePath(packageName))
            val fragment = if (stream != null) {
                BuiltInPackageFragment.Factory.create(packageName, storageManager, moduleDescriptor, stream)
            } else {
                null
            }
            if (fragment != null) list.add(fragment)
        }

        val fragments = MemberFilterList(list)
        val classResolver = ClassResolver4(storageManager, moduleDescriptor)
        val builtIns = BuiltInsLoader.instance

        val builtInsContext = BuiltInsContext(
            storageManager,
            moduleDescriptor,
            PackageFragmentsHolder(fragments),
            LazyPackageResolver(moduleDescriptor, classResolver, builtIns),
            fragments,
            classes,
            classResolver,
            annotations,
            classSource,
            builtIns.extensionRegistry,
            null,
            PlatformDependencies(storageManager),
            851968
        )

        // The context wraps the same fragments list, so it must exist before any fragment is
        // initialized. Every fragment receives that one shared context.
        for (fragment in list) {
            fragment.initialize(builtInsContext)
        }
        return fragments
    }
}
