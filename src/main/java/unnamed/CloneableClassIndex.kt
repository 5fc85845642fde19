/*
 * Serves one class descriptor, the built-in Cloneable, to lookups by package, class id or name,
 * and gives an empty set or null for anything else. The descriptor is built lazily through the
 * storage manager on first use. The companion derives the package, short name and class id that
 * every query is matched against from BuiltInClassNames.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor

class CloneableClassIndex(storage: StorageManager, settings: ModuleContext) : WidgetRegistry {

    private val settings: ModuleContext

    private val scope: Function1<ModuleDescriptor, DeclarationDescriptor?>

    init {
        this.settings = settings
        this.scope = DefaultContainingDeclaration.INSTANCE
    }

    /**
     * This is built once, on first access, by CloneableDescriptorInitializer, which receives this
     * index; the storage manager caches the result.
     */
    private val cloneable: ClassDescriptorImpl by StorageManager.StorageManagerLazy(
        storage,
        CloneableDescriptorInitializer(this, storage)
    )

    override fun getAll(
        packageFqName: FeedEntry
    ): Collection<ClassDescriptor> {
        // Only the built-ins package lists the descriptor; any other package yields the shared
        // empty set.
        if (packageFqName == cloneableFqName) {
            return MiscUtils.singletonSet(
                cloneable
            )
        }
        return EmptyItemSet.INSTANCE
    }

    override fun create(classId: ClassId): ClassDescriptor? {
        return if (classId == cloneableClassId) this.cloneable else null
    }

    override fun isAllowed(
        packageFqName: FeedEntry,
        name: Name
    ): Boolean {
        // Both the short name and the package must match, so a Cloneable name in another package
        // is rejected.
        return name == cloneableName && packageFqName == cloneableFqName
    }

    companion object CompanionObject {
        private val cloneableFqName: FeedEntry

        private val cloneableName: Name

        private val cloneableClassId: ClassId

        init {
            cloneableFqName = BuiltInClassNames.builtInsPackageFqName
            val pathData: PathData = BuiltInClassNames.fqNames.cloneable
            cloneableName = pathData.shortName()
            val fqName: FeedEntry = pathData.toSafe()
            // The class id splits the full name into its parent package and its short name, so
            // create matches only that exact path.
            cloneableClassId = ClassId(fqName.parent(), fqName.node.shortName())
        }
    }
}
