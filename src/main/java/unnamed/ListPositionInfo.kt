/*
 * Describes one list entry by its index, offset and size.
 */
package unnamed

interface ListPositionInfo {
    val index: Int
    val offset: Int
    val size: Int
}
