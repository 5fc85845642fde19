/*
 * Single-method interface, so Kotlin callers can pass a lambda.
 */
package unnamed

/** Told which tile of a [TileGridController] was tapped. */
fun interface TileSelectionListener {
    fun onTileSelected(tile: TocSectionHolder)
}
