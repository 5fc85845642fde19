/*
 * Resolves a ClassId to a classifier descriptor inside a module. It looks up the outermost class
 * in its package scope, then walks down through each nested class name. When the module carries
 * the SOURCE capability with a non-null source, that source module is searched first and the
 * module itself is the fallback. If no real descriptor is found, resolveClass asks the
 * NotFoundClasses context for a class instead.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

fun findClassDescriptor(module: ModuleDescriptor, classId: ClassId): ClassDescriptor? =
    resolveClassifier(module, classId) as? ClassDescriptor

fun resolveClassifier(module: ModuleDescriptor, classId: ClassId): ClassifierDescriptor? {
    // If the capability is absent or its source is null, only the module itself is searched.
    val source = module.getCapability(ModuleCapabilities.SOURCE)?.source
    if (source != null) {
        lookupClassifier(source, classId)?.let { return it }
    }

    return lookupClassifier(module, classId)
}

private fun lookupClassifier(module: ModuleDescriptor, classId: ClassId): ClassifierDescriptor? {
    val packageFqName: FqName = classId.getPackageFqName()
    val relativeClassName: FqName = classId.getRelativeClassName()
    val pathSegments: List<Name> = relativeClassName.pathSegments()
    val first: Name = pathSegments.first()
    val packageView: PackageViewDescriptor = module.getPackage(packageFqName)
    val scope: MemberScope = packageView.getMemberScope()
    // Only the first path segment is looked up in the package scope. For Outer.Inner, this finds
    // Outer, and the loop then finds Inner.
    var current: ClassifierDescriptor? = scope.getContributedClassifier(first, NoLookupLocation.FROM_DESERIALIZATION)
    if (current == null) return null
    for (segment: Name in pathSegments.subList(1, pathSegments.size)) {
        // Nested names can only be resolved inside a class, so a non-class classifier partway
        // along the path ends the walk with null.
        if (current !is ClassDescriptor) return null
        current = current.getUnsubstitutedInnerClassesScope()
            .getContributedClassifier(segment, NoLookupLocation.FROM_DESERIALIZATION) as? ClassDescriptor
        if (current == null) return null
    }
    return current
}

fun resolveClass(module: ModuleDescriptor, classId: ClassId, context: NotFoundClasses): ClassDescriptor? {
    val found: ClassDescriptor? = findClassDescriptor(module, classId)
    if (found != null) return found

    // The class itself followed by each of its outer classes
    val classes: Sequence<ClassId> = sequence {
        var current: ClassId = classId
        while (true) {
            yield(current)
            val next: ClassId? = current.getOuterClassId()
            if (next != null) {
                current = next
            } else break
        }
    }
    // Builds one 0 for each class in the chain, innermost first. For A.B.C the list is [0, 0, 0],
    // and it is passed to getClass together with the original classId.
    val mapped = classes.map { 0 }.toList()
    return context.getClass(classId, mapped)
}

/**
 * Holds the key under which a module exposes its Sourced capability; resolveClassifier reads it to
 * pick the module to search first.
 */
object ModuleCapabilities {
    @JvmField
    val SOURCE = ModuleCapability<Sourced>("Sourced")
}
