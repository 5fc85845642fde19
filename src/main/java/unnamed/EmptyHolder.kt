/*
 * Declares a Holder implementation that adds no members of its own.
 */
package unnamed

class EmptyHolder : Holder
