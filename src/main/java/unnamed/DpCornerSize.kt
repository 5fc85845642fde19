/*
 * Corner size holding one Float a, used as a yo2; instances compare through j14.c on a and hash by
 * a's Float hash.
 */
package unnamed

class DpCornerSize(@JvmField val a: Float) : yo2 {
    /**
     * The result ignores constraints and depends only on the density conversion of a.
     */
    override fun a(constraints: Long, density: to3): Float = density.l1(a)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpCornerSize) return false

        return j14.c(this.a, other.a)
    }

    override fun hashCode(): Int {
        return a.hashCode()
    }

    override fun toString(): String {
        // Prints, for example, "CornerSize(size = 4.0.dp)".
        return "CornerSize(size = $a.dp)"
    }
}
