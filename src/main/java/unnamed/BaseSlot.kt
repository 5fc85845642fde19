package unnamed

/**
 * A slot that holds up to capacity entries of T.
 */
open class BaseSlot<T>(@JvmField val capacity: Int)
