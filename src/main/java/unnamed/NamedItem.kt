/*
 * Base class for items that carry a fixed, read-only name.
 */
package unnamed

abstract class NamedItem(val name: String)
