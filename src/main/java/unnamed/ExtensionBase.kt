package unnamed

/**
 * Open base for extensions; it declares no members.
 */
open class ExtensionBase
