/*
 * An abstract base that fixes an integer index when constructed.
 */
package unnamed

abstract class IndexedHolder(
    val index: Int
)
