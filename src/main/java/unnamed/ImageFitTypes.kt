/*
 * A fixed set of two type strings, checked by membership.
 */
package unnamed

/** Item types whose picture is shown whole (fit to the view) rather than cropped. */
object ImageFitTypes {
    val fitTypes = setOf("image", "album")
}
