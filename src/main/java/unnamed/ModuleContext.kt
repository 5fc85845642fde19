/*
 * Creates placeholder descriptors for classes that cannot be resolved. Each requested ClassId
 * becomes a NotFoundClassDescriptor inside an empty package fragment for its package. Both the
 * fragments and the descriptors come from memoized functions of the storage manager, so equal
 * package paths and equal ClassRequests map to the same instance. resolveClass is the entry point,
 * and ClassRequest's equals and hashCode define the cache key.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorBase
import kotlin.reflect.jvm.internal.impl.descriptors.impl.EmptyPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor

class ModuleContext(
    val storageManager: StorageManager,
    val module: ModuleDescriptor,
) {

    /**
     * Builds one empty package fragment per distinct package path; every placeholder in that
     * package shares it as its container.
     */
    val classes = storageManager.createMemoizedFunction<NodePath, PackageFragment> {
        EmptyPackageFragmentDescriptor(module, it)
    }

    /**
     * The parameter count comes from the size of the index list, not its values, and isInner is
     * always false here. Example: indexes [0, 2] and [0, 1] are different keys, yet each yields a
     * class with parameters T0 and T1.
     */
    val classDescriptorCache =
        storageManager.createMemoizedFunction<ClassRequest, ClassDescriptor> { request ->
            NotFoundClassDescriptor(
                storageManager,
                classes(request.classId.packageFqName),
                request.classId.shortClassName,
                false,
                request.typeParameterIndexes.size
            )
        }

    fun resolveClass(classId: ClassId, typeParameterIndexes: List<Int>): ClassDescriptor {
        val classRequest = ClassRequest(classId, typeParameterIndexes)
        return classDescriptorCache(classRequest)
    }

    /**
     * Equality and hash cover classId and the whole index list, matching what the cache needs from
     * a key.
     */
    class ClassRequest(val classId: ClassId, val typeParameterIndexes: List<Int>) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ClassRequest) return false

            return classId == other.classId && typeParameterIndexes == other.typeParameterIndexes
        }

        override fun hashCode(): Int {
            var result = classId.hashCode()
            result = 31 * result + typeParameterIndexes.hashCode()
            return result
        }

        override fun toString(): String {
            return "ClassRequest(classId=$classId, typeParametersCount=$typeParameterIndexes)"
        }
    }

    /**
     * Final class of kind CLASS with no constructors, members, annotations, companion or static
     * scope; only its type parameters and type constructor carry data.
     */
    class NotFoundClassDescriptor(
        storageManager: StorageManager,
        container: DeclarationDescriptor,
        name: Name,
        private val isInner: Boolean,
        i: Int,
    ) : ClassDescriptorBase(storageManager, container, name, SourceElement.NO_SOURCE) {
        val typeParameters: List<TypeParameterDescriptor>
        val innerScope: InnerClassesScope

        init {
            // Example: i = 3 gives invariant parameters T0, T1 and T2 with indexes 0 to 2 and
            // default bounds; i = 0 gives none.
            typeParameters = (0 until i).map {
                TypeParameterDescriptor.createWithDefaultBound(
                    this,
                    Variance.INVARIANT,
                    Name.identifier("T$it"),
                    it,
                    storageManager
                )
            }
            // typeParameters is already assigned at this point. The type constructor gets Any from
            // the containing module's built-ins as its only supertype.
            val constructorTypeParameters = SupertypesComputer.compute(this)
            val supertypes = setOf(DescriptorUtils.getContainingModule(this).builtIns.anyType)
            innerScope = InnerClassesScope(this, constructorTypeParameters, supertypes, storageManager)
        }

        override fun getUnsubstitutedPrimaryConstructor() = null

        override fun H0() = false

        override fun getValueClassRepresentation() = null

        override fun W() = false

        override fun Z() = false

        override fun d0() = false

        override fun getKind() = ClassKind.CLASS

        override fun getUnsubstitutedMemberScope(kotlinTypeRefiner: KotlinTypeRefiner) = MemberScope.Empty

        override fun getAnnotations() = Annotations.EMPTY

        override fun getVisibility() = VisibilityConstants.defaultVisibility

        override fun i0() = false

        override fun isExternal() = false

        override fun isInline() = false

        /**
         * Returns the InnerClassesScope built during init.
         */
        override fun getTypeConstructor() = innerScope

        override fun getStaticScope() = MemberScope.Empty

        override fun getConstructors(): Collection<ClassConstructorDescriptor> = emptySet()

        override fun getCompanionObjectDescriptor() = null

        override fun isInner() = isInner

        override fun getDeclaredTypeParameters() = typeParameters

        override fun getModality() = Modality.FINAL

        /**
         * Example: a class named Foo prints as "class Foo (not found)".
         */
        override fun toString() = "class $name (not found)"

        override fun u() = false
    }
}
