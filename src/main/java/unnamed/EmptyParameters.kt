/*
 * A shared, read-only Parameters with no entries of its own. Its entries and text come from
 * EmptyStorage, and it counts as equal to any Parameters that reports itself empty.
 */
package unnamed

public object EmptyParameters : Parameters {
    override val entries: Set<Map.Entry<String, List<String>>>
        get() = EmptyStorage.entries

    override val isEmpty: Boolean
        get() = true

    override val isReadOnly: Boolean
        get() = true

    override fun forEach(body: (String, List<String>) -> Unit) {
        super.forEach(body)
    }

    override fun equals(other: Any?): Boolean = other is Parameters && other.isEmpty

    override fun toString(): String = "Parameters ${EmptyStorage.entries}"
}
