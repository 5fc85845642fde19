/*
 * BaseMarker subclass adding no members or behavior of its own.
 */
package unnamed

class EmptyDelegate : BaseMarker()
