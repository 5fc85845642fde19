package unnamed

/** A value that carries a position. */
open class IndexBase<T>(@JvmField val index: Int)
