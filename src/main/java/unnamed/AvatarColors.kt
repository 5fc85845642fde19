/*
 * Ten opaque ARGB colour ints in a fixed order, exposed to Java as a static field.
 */
package unnamed

/** The background colors of letter avatars; an author's name picks one. */
object AvatarColors {
    @JvmField
    val COLORS = intArrayOf(0xFFE53935.toInt(), 0xFFD81B60.toInt(), 0xFF8E24AA.toInt(), 0xFF3949AB.toInt(), 0xFF1E88E5.toInt(), 0xFF00897B.toInt(), 0xFF43A047.toInt(), 0xFFF4511E.toInt(), 0xFF6D4C41.toInt(), 0xFF546E7A.toInt())
}
