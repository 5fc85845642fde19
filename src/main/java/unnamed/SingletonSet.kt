/*
 * Returns DefaultPropertyInfo from find only for the one stored path and null otherwise; isEmpty
 * always returns false.
 */
package unnamed

class SingletonSet(val element: NodePath) : PropertyLookup {

    override fun find(path: NodePath): PropertyInfo? {
        return if (path == element) DefaultPropertyInfo else null
    }

    override fun isEmpty(): Boolean {
        return false
    }

    override fun iterator(): Iterator<PropertyInfo> {
        return NoElementsIterator
    }
}
