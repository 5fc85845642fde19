/*
 * An empty interface that nests an empty Marker interface.
 */
package unnamed

interface Markers {

    interface Marker
}
