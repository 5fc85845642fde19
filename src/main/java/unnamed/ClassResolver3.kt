/*
 * Resolves a Java class request to a ClassDescriptor. Nested classes go through the scope of their
 * resolved outer class. Top-level classes go through the Java scope of the package fragment for
 * the parent of their qualified name. Null is returned whenever a step finds nothing.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider

public class ClassResolver3 {
    @JvmField
    public var packageFragmentProvider: Any? = null

    public fun resolveClass(request: JavaClassRequest): ClassDescriptor? {
        val fqName = request.fqName
        if (fqName == null || SourceKind.SOURCE != null) {
            val outerRequest = request.outerClass
            if (outerRequest != null) {
                // Recursion resolves outer classes first, and a null at any level yields null
                // here.
                val jn = resolveClass(outerRequest)
                val scope = jn?.expandedType
                val ko = scope?.resolve(request.name, ResolveMode.FROM_JAVA_LOADER)
                // A scope result that is not a class descriptor is ignored, and the method falls
                // through to null.
                if (ko is ClassDescriptor) {
                    return ko
                }
            } else if (fqName != null) {
                val fragment = listOf((packageFragmentProvider as PackageFragmentProvider).getOrCreatePackageFragment(fqName.parent)).first() as JavaPackageFragment?
                if (fragment != null) {
                    val javaScope = fragment.packageScope.javaScope
                    return javaScope.findClass(request.name, request)
                }
            }
        }
        return null
    }
}
