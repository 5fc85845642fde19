package unnamed

/**
 * A context entry with its count.
 */
class ContextEntry(@JvmField var count: Int)
