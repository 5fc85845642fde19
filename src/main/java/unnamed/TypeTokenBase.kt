package unnamed

/**
 * A type name with optional text.
 */
open class TypeTokenBase(val text: CharSequence?, val type: String)
