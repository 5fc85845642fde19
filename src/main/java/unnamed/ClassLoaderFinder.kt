/*
 * Looks up classes through one class loader by joining the package name, which is left out for the
 * root package, with the relative name rewritten by StringPredicates.replace. A class that cannot
 * be found yields null instead of an exception.
 */
package unnamed

class ClassLoaderFinder(val classLoader: ClassLoader): ClassFinder {
    override fun prepare(entry: FeedEntry) {
    }

    override fun findPackage(entry: FeedEntry): ReflectedPackage {
        return ReflectedPackage(entry)
    }

    override fun findClass(request: ClassFinder.Request): ReflectedClass? {
        val classId = request.classId
        val entry = classId.packageName
        val name = classId.relativeName.raw.text
        var f = StringPredicates.replace(name, '.', '$')
        if (!entry.raw.isRoot()) {
            f = entry.raw.text + "." + f
        }
        var result: Class<*>? = null
        try {
            // Passing false loads the class without running its static initializers.
            result = Class.forName(f, false, classLoader)
        } catch (ex: ClassNotFoundException) {
            result = null
        }
        if (result != null) {
            return ReflectedClass(result)
        }
        return null
    }
}
