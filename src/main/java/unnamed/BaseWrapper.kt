/*
 * Declares an open subclass of ExtraBase that adds no members of its own.
 */
package unnamed

open class BaseWrapper : ExtraBase()
