/*
 * A fixed set of three type strings, checked by membership.
 */
package unnamed

/** Item types a group member may show with its status attribution. */
object GroupStatusTypes {
    val supported = setOf("status", "image", "video")
}
