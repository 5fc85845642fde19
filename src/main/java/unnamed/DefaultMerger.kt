/*
 * The first non-null value wins: (null, "b") gives "b", ("a", "b") gives "a", and two nulls give
 * null.
 */
package unnamed

/**
 * Default merge of an accessibility value: the parent's value wins, the child's fills in when the
 * parent has none.
 */
object DefaultMerger : (Any?, Any?) -> Any? {
    override fun invoke(parentValue: Any?, childValue: Any?): Any? = parentValue ?: childValue
}
