/*
 * Looks up classes through one ClassLoader, either by ClassId or by a request's fully qualified
 * name, and loads them without running their static initializers. Each found class is wrapped in a
 * ReflectClassSource resolution. A missing class, a null request name or a failed wrap yields null
 * instead of an exception.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId

/**
 * Resolves reflected Java classes using a single parent [ClassLoader].
 */
class ClassLoaderResolver(val classLoader: ClassLoader) : ClassResolver2 {
    val cache = ResourceStreamLoader()

    override fun findClass(classId: ClassId, context: ResolverContext): ClassResolver2.ClassResolution? {
        val name =
            buildString {
                val finalName = classId.relativeName.node.value
                // JVM names nested classes Outer$Inner, so package a.b with relative name
                // Outer.Inner gives a.b.Outer$Inner.
                val finalNameParts = finalName.replace('.', '$')

                val packagePath = classId.packagePath

                // The root package adds no prefix, so a top-level class Foo resolves as just Foo.
                if (!packagePath.node.isRoot()) {
                    append(packagePath.toString())
                    append('.')
                }

                append(finalNameParts)
            }

        val clazz =
            try {
                // Passing false loads the class without initializing it.
                Class.forName(name, false, classLoader)
            } catch (_: ClassNotFoundException) {
                null
            }

        if (clazz == null) return null

        val ref = ReflectClassSource.Factory.create(clazz) ?: return null
        return ClassResolver2.ClassResolution(ref)
    }

    override fun findClassByRequest(request: JavaClassRequest, context: ResolverContext): ClassResolver2.ClassResolution? {
        val name = request.fqName?.node?.value ?: return null
        val clazz =
            try {
                Class.forName(name, false, classLoader)
            } catch (_: ClassNotFoundException) {
                null
            }

        if (clazz == null) return null

        val ref = ReflectClassSource.Factory.create(clazz) ?: return null
        return ClassResolver2.ClassResolution(ref)
    }
}
