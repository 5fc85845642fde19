package unnamed

/**
 * A named type.
 */
open class BaseTypeDescriptor(val name: String, val type: String)
