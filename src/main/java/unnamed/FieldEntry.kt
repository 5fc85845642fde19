package unnamed

/**
 * An entry ordered by its [value], as compared by [FieldComparator].
 */
class FieldEntry(@JvmField val value: Int)
