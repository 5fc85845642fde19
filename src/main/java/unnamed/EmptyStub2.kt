/*
 * Declares a bodyless Marker implementation, usable wherever a Marker is required.
 */
package unnamed

class EmptyStub2 : Marker
