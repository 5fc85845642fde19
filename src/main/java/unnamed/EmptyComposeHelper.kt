/*
 * Concrete subclass of AbstractBase that adds no members and no overrides.
 */
package unnamed

class EmptyComposeHelper : AbstractBase()
