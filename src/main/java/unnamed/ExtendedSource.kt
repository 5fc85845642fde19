/*
 * Declares an interface that extends BaseSource and adds no members of its own.
 */
package unnamed

interface ExtendedSource : BaseSource
