/*
 * CLOSED is a unique Object, so it is matched by identity.
 */
package unnamed

/** Markers stored in a [ListNode] link: CLOSED as next means no node may follow. */
object ListMarkers {
    @JvmField
    val CLOSED = Any()
}
